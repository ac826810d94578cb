/*
 * Runnable that tells SubsFeedFragment's adapter, taken from the holder's owner, that
 * holder.items.size() rows were inserted starting at position.
 */
package app.feed2;

import androidx.recyclerview.widget.RecyclerView;

public class TrendingFeedInsertNotifier implements Runnable {
    public final TrendingFeedLoadListener holder;
    /**
     * Index of the first inserted row, fixed when the notifier is built.
     */
    public final int position;

    public TrendingFeedInsertNotifier(TrendingFeedLoadListener trendingFeedLoadListener, int i) {
        this.holder = trendingFeedLoadListener;
        this.position = i;
    }

    @Override
    public void run() {
        RecyclerView.Adapter adapter = SubsFeedFragment.getAdapter(this.holder.owner);
        // With 20 items before and 10 received, this passes (20, 10).
        adapter.notifyItemRangeInserted(this.position, this.holder.items.size());
    }
}
