/*
 * Pages SubsFeedFragment's staggered grid. When a scroll shows the end of a list of at least 50
 * items and no load is running, it chooses a loader by the static category and passes the last
 * item's timeStamp, page 0 and "1". "Trending DP" goes to loadFeed and "Popular DP" to
 * loadPopularFeed, both with a path finished by TAG_IMGNFRSH. Any other category goes to
 * loadCategoryFeed with TAG_IMGNFRSH1 and the category itself.
 */
package app.feed2;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.model.FeedItem;

import com.valnetra.manasu1.R;

import common.util.UrlBuilder;

public class SubsFeedScrollListener extends RecyclerView.OnScrollListener {
    public final SubsFeedFragment fragment;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Set on every scroll callback, so each loader below receives page 0.
        this.fragment.page = 0;
        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        int visibleItemCount = staggeredGridLayoutManager.getChildCount();
        int totalItemCount = staggeredGridLayoutManager.getItemCount();
        // First span only: with first position 45, 8 children and 54 items, 8 + 45 = 53 >= 53, so
        // paging starts.
        int firstVisibleItem = staggeredGridLayoutManager.findFirstVisibleItemPositions((int[]) null)[0];
        // Loads the next page of the current category once the end of the grid is reached
        if (!SubsFeedFragment.isLoading(this.fragment) && visibleItemCount + firstVisibleItem >= totalItemCount - 1 && firstVisibleItem >= 0 && totalItemCount >= 50) {
            int size = SubsFeedFragment.getItems(this.fragment).size();
            // The index comes from the fragment's list, which must hold at least one item for size
            // - 1 to be valid.
            FeedItem feedItem = (FeedItem) SubsFeedFragment.getItems(this.fragment).get(size - 1);
            SubsFeedFragment subsFeedFragment;
            StringBuilder builder;
            // The match ignores case, so "trending dp" also selects this branch.
            if (SubsFeedFragment.category.equalsIgnoreCase("Trending DP")) {
                String timeStamp = feedItem.timeStamp;
                subsFeedFragment = this.fragment;
                builder = UrlBuilder.newBuilder("kD");
                builder.append(this.fragment.getString(R.string.TAG_pt));
                builder.append("yr");
                subsFeedFragment.loadFeed(UrlBuilder.buildWithResource(this.fragment, R.string.TAG_IMGNFRSH, builder), timeStamp, this.fragment.page, "1");
            } else if (SubsFeedFragment.category.equalsIgnoreCase("Popular DP")) {
                String timeStamp = feedItem.timeStamp;
                subsFeedFragment = this.fragment;
                builder = UrlBuilder.newBuilder("kD");
                builder.append(this.fragment.getString(R.string.TAG_pt));
                builder.append("yr");
                subsFeedFragment.loadPopularFeed(UrlBuilder.buildWithResource(this.fragment, R.string.TAG_IMGNFRSH, builder), timeStamp, this.fragment.page, "1");
            } else {
                String timeStamp = feedItem.timeStamp;
                subsFeedFragment = this.fragment;
                builder = UrlBuilder.newBuilder("kD");
                builder.append(this.fragment.getString(R.string.TAG_pt));
                builder.append("yr");
                subsFeedFragment.loadCategoryFeed(UrlBuilder.buildWithResource(this.fragment, R.string.TAG_IMGNFRSH1, builder), timeStamp, this.fragment.page, "1", SubsFeedFragment.category);
            }
        }
    }

    public SubsFeedScrollListener(SubsFeedFragment subsFeedFragment) {
        this.fragment = subsFeedFragment;
    }
}
