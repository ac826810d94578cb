package app.feed2;

import androidx.recyclerview.widget.RecyclerView;

public class TrendingFeedInsertRunnable implements Runnable {
    public final TrendingFeedMoreListener owner;
    public final int position;

    public TrendingFeedInsertRunnable(TrendingFeedMoreListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    /**
     * Notifies the insertion of the batch parsed by TrendingFeedMoreListener. The count is that
     * batch's size, not the whole list's.
     */
    @Override
    public void run() {
        RecyclerView.Adapter adapter = SubsFeedFragment.getAdapter(owner.owner);
        int start = position;
        int size = owner.items.size();
        adapter.notifyItemRangeInserted(start, size);
    }
}
