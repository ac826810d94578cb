/*
 * Each scroll event reads the LinearLayoutManager's positions. If the fragment is not loading and
 * the end of a list of at least 50 items is in view, it builds a feed path from string resources
 * and the fragment's category. It then calls loadFeed with the last item's timeStamp and the
 * fragment's page.
 */
package app.feed2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.FeedItem;

import com.valnetra.manasu1.R;

/**
 * Requests the next page of LinearFeedFragment when the end of the list comes into view. The last
 * item's timeStamp is the position to continue from.
 */
public class PageLoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final LinearFeedFragment fragment;

    public PageLoadMoreScrollListener(LinearFeedFragment f) {
        fragment = f;
    }

    @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cast throws ClassCastException if the list uses another kind of layout manager.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        final int visibleItemCount = layoutManager.getChildCount();
        final int totalItemCount = layoutManager.getItemCount();
        final int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

        // Request the next page once the end of a full list comes into view. Lists under 50 items
        // never page.
        if (!LinearFeedFragment.isLoading(fragment)) {
            // Example: 60 items, first visible 52, 7 visible gives 59 >= 59, so it fires. A first
            // position of -1 (none visible) is excluded.
            if (((visibleItemCount + pastVisibleItems) >= (totalItemCount - 1)) && (pastVisibleItems >= 0) && (totalItemCount >= 50)) {
                final int itemsSize = LinearFeedFragment.getItems(fragment).size();
                // The cursor comes from the fragment's own item list, not the adapter count.
                String lastKnownEntryKey = ((FeedItem) LinearFeedFragment.getItems(fragment).get(itemsSize - 1)).timeStamp;

                // The path is assembled by concatenation, so the order of these appends fixes the
                // result.
                StringBuilder feedPath = new StringBuilder();
                feedPath.append(fragment.getString(R.string.TAG_kp));
                feedPath.append(fragment.getString(R.string.TAG_ru));
                feedPath.append(fragment.getString(R.string.TAG_up));
                feedPath.append(fragment.getString(R.string.SCat));
                feedPath.append(fragment.getString(R.string.ea));
                feedPath.append("c");
                feedPath.append(LinearFeedFragment.getCategory(fragment));
                feedPath.append("yr");
                feedPath.append(fragment.getString(R.string.TAG_Ru));
                feedPath.append(fragment.getString(R.string.TAG_MGNFRSH));

                // The static LinearFeedFragment.feedPath is passed, not the local builder.
                fragment.loadFeed(feedPath.toString(), "imgsms", lastKnownEntryKey, fragment.page, LinearFeedFragment.feedPath);
            }
        }
    }
}
