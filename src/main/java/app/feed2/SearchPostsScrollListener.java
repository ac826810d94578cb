package app.feed2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.FeedItem;

import com.valnetra.manasu1.R;

/**
 * Requests the next page of SearchPostsFragment when the end of the list comes into view. The last
 * item's timeStamp is the position to continue from.
 */
public class SearchPostsScrollListener extends RecyclerView.OnScrollListener {
    public final SearchPostsFragment fragment;

    public SearchPostsScrollListener(SearchPostsFragment f) {
        fragment = f;
    }

    @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Reset on every scroll event, so each page request passes loadMode 0.
        fragment.loadMode = 0;
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        final int visibleItemCount = layoutManager.getChildCount();
        final int totalItemCount = layoutManager.getItemCount();
        final int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

        // Request the next page once the end of a full list comes into view.
        if (!SearchPostsFragment.isLoading(fragment)) {
            // Example: with totalItemCount 60, this fires once visibleItemCount + pastVisibleItems
            // reaches 59. Lists under 50 items never page.
            if (((visibleItemCount + pastVisibleItems) >= (totalItemCount - 1)) && (pastVisibleItems >= 0) && (totalItemCount >= 50)) {
                final int itemsSize = SearchPostsFragment.getItems(fragment).size();
                // The newest-loaded item is the last one in the list. Its timeStamp tells the
                // server where the next page starts.
                String lastKnownEntryKey = ((FeedItem) SearchPostsFragment.getItems(fragment).get(itemsSize - 1)).timeStamp;

                StringBuilder feedPath = new StringBuilder();
                feedPath.append(fragment.getString(R.string.TAG_sl));
                feedPath.append(fragment.getString(R.string.TAG_ru));
                feedPath.append(fragment.getString(R.string.TAG_fu));
                feedPath.append(fragment.getString(R.string.SCat));
                feedPath.append(fragment.getString(R.string.ea));
                feedPath.append("c");
                feedPath.append(SearchPostsFragment.getFeedCode(fragment));
                feedPath.append("yr");
                feedPath.append(fragment.getString(R.string.TAG_ru));
                feedPath.append(fragment.getString(R.string.TAG_MGNFRSH));

                fragment.loadFeed(feedPath.toString(), "imgsms", lastKnownEntryKey, fragment.loadMode, SearchPostsFragment.section);
            }
        }
    }
}
