/*
 * Scroll callback for AllFeedFragment that asks for the next page once the list shows its end. It
 * only fires when no load is running and the adapter holds at least 50 items. The request passes
 * the last item's timeStamp as the cursor, the fragment's page, which this method has just reset
 * to 0, and 1.
 */
package app.feed2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.FeedItem;

public class AllFeedScrollListener extends RecyclerView.OnScrollListener {
    public final AllFeedFragment owner;

    public AllFeedScrollListener(AllFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Every scroll resets page to 0, so any request started from here is made with page 0.
        owner.page = 0;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int visibleItems = linearLayoutManager.getChildCount();
        int lastItem = linearLayoutManager.getItemCount();
        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

        // Example: 8 children, first visible item 41, 50 items in total gives 49 >= 49, so it
        // loads. With fewer than 50 items it never pages.
        if (!AllFeedFragment.isLoading(owner) && visibleItems + firstVisibleItem >= (lastItem - 1) && firstVisibleItem >= 0 && lastItem >= 50) {
            int position = AllFeedFragment.getItems(owner).size();
            String timeTag = ((FeedItem) AllFeedFragment.getItems(owner).get(position - 1)).timeStamp;
            owner.loadFeed(timeTag, owner.page, 1);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
