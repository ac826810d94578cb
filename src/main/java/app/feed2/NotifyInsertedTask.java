package app.feed2;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Posted after a page is appended to CategoryFeedFragment2's list. position is the list size
 * before the append.
 */
public class NotifyInsertedTask implements Runnable {
    public final TrendingResponseListener holder;
    public final int position;

    public NotifyInsertedTask(TrendingResponseListener trendingResponseListener, int i) {
        this.holder = trendingResponseListener;
        this.position = i;
    }

    @Override
    public void run() {
        RecyclerView.Adapter adapter = CategoryFeedFragment2.getAdapter(this.holder.fragment);
        // With 20 items before and 10 received, this passes (20, 10).
        adapter.notifyItemRangeInserted(this.position, this.holder.items.size());
    }
}
