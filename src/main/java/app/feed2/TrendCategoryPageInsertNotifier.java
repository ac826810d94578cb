package app.feed2;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Posted after a page is appended to TrendCategoryFragment's list. position is the list size
 * before the append.
 */
public class TrendCategoryPageInsertNotifier implements Runnable {
    public final TrendCategoryPageResponseListener holder;
    public final int position;

    public TrendCategoryPageInsertNotifier(TrendCategoryPageResponseListener categoryFeedLoadListener, int i) {
        this.holder = categoryFeedLoadListener;
        this.position = i;
    }

    @Override
    public void run() {
        RecyclerView.Adapter adapter = TrendCategoryFragment.getAdapter(this.holder.owner);
        // With 20 items before and 10 received, this passes (20, 10).
        adapter.notifyItemRangeInserted(this.position, this.holder.items.size());
    }
}
