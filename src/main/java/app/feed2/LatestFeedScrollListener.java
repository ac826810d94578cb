/*
 * Watches scrolling of a MainFeedFragment list laid out in a staggered grid and asks for more
 * items once the end comes into view. A load starts only when none is running, the end is near and
 * the list holds at least 50 items. It is keyed by the timestamp of the last item held.
 */
package app.feed2;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.model.FeedItem;
import common.util.UrlBuilder;
import com.valnetra.manasu1.R;

public class LatestFeedScrollListener extends RecyclerView.OnScrollListener {
    public final MainFeedFragment owner;

    public LatestFeedScrollListener(MainFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Reset on every scroll event, so each paging load passes page 0.
        owner.page = 0;
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        int visibleItems = layoutManager.getChildCount();
        int totalItems = layoutManager.getItemCount();
        // Passing null makes the layout manager allocate one slot per span; only the first span is
        // used.
        int firstVisibleItem = layoutManager.findFirstVisibleItemPositions((int[]) null)[0];
        // Example: 10 visible, first visible 41, 52 total gives 51 >= 51, so a load starts; an
        // empty grid reports -1 and is skipped.
        if (!MainFeedFragment.isLoading(owner) && visibleItems + firstVisibleItem >= totalItems - 1 && firstVisibleItem >= 0 && totalItems >= 50) {
            int position = MainFeedFragment.getItems(owner).size();
            String timeTag = ((FeedItem) MainFeedFragment.getItems(owner).get(position - 1)).timeStamp;
            StringBuilder urlLatestImage = UrlBuilder.newBuilder("kD").append(owner.getString(R.string.TAG_pt)).append("yr");
            owner.loadFeed(UrlBuilder.buildWithResource(owner, R.string.TAG_IMGNFRSH, urlLatestImage), timeTag, owner.page, "1");
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
