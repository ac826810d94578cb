/*
 * Pages the fragment's feed on scroll: each scroll event reads the layout manager's counts and,
 * when the last row is near and no request is in flight, asks the fragment for more rows. Trending
 * feeds page by the last item's timestamp through loadFeed, and the others go through
 * loadFeedPage.
 */
package app.feed2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.FeedItem;

import com.valnetra.manasu1.R;

import common.util.UrlBuilder;

/**
 * Requests the next TrendCategoryFragment page once scrolling reaches the end of the list.
 */
public class TrendCategoryScrollListener extends RecyclerView.OnScrollListener {
    public final TrendCategoryFragment fragment;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Every scroll resets pageIndex, so the requests below always pass 0.
        this.fragment.pageIndex = 0;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int visibleItemCount = linearLayoutManager.getChildCount();
        int totalItemCount = linearLayoutManager.getItemCount();
        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        // Loads the next page once the end of the list is reached
        if (!TrendCategoryFragment.isLoading(this.fragment) && visibleItemCount + firstVisibleItem >= totalItemCount - 1 && firstVisibleItem >= 0 && totalItemCount >= 50) {
            int size = TrendCategoryFragment.getItems(this.fragment).size();
            // The last row's timeStamp becomes the cursor of a Trending request.
            FeedItem feedItem = (FeedItem) TrendCategoryFragment.getItems(this.fragment).get(size - 1);
            if (TrendCategoryFragment.feedType.equalsIgnoreCase("Trending")) {
                this.fragment.loadFeed(feedItem.timeStamp, this.fragment.pageIndex, TrendCategoryFragment.sortKey);
                return;
            }
            TrendCategoryFragment trendCategoryFragment = this.fragment;
            StringBuilder builder = UrlBuilder.newBuilder("ksSP");
            builder.append(this.fragment.getString(R.string.TAG_pp));
            builder.append("yr");
            trendCategoryFragment.loadFeedPage(UrlBuilder.buildWithResource(this.fragment, R.string.TAG_IMGNFRSH, builder), this.fragment.pageIndex, this.fragment.pageIndex, "0");
        }
    }

    public TrendCategoryScrollListener(TrendCategoryFragment trendCategoryFragment) {
        this.fragment = trendCategoryFragment;
    }
}
