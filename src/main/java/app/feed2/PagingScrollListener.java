/*
 * Requests the next page of feed items when scrolling brings the end of the list into view,
 * passing the last loaded item's timestamp to the fragment's loadFeed. Nothing is requested while
 * the fragment reports a load in progress.
 */
package app.feed2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.FeedItem;

public class PagingScrollListener extends RecyclerView.OnScrollListener {
    public final FeedCardFragment fragment;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Page number is reset to zero on every scroll event, so the request below always passes
        // page 0.
        this.fragment.pageNumber = 0;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int visibleItemCount = linearLayoutManager.getChildCount();
        int totalItemCount = linearLayoutManager.getItemCount();
        // For example, 4 visible rows starting at position 45 of 50 gives 49 >= 49 and loads;
        // lists under 50 items never page.
        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        // Loads the next page once the end of the list is reached
        if (!FeedCardFragment.isLoading(this.fragment) && visibleItemCount + firstVisibleItem >= totalItemCount - 1 && firstVisibleItem >= 0 && totalItemCount >= 50) {
            int size = FeedCardFragment.getItems(this.fragment).size();
            FeedItem feedItem = (FeedItem) FeedCardFragment.getItems(this.fragment).get(size - 1);
            FeedCardFragment feedCardFragment = this.fragment;
            feedCardFragment.loadFeed(feedItem.timeStamp, feedCardFragment.pageNumber, 1);
        }
    }

    public PagingScrollListener(FeedCardFragment feedCardFragment) {
        this.fragment = feedCardFragment;
    }
}
