package app.feed2;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Posted after a page is appended to CategoryFeedFragment2's list. position is the list size
 * before the append.
 */
public class NotifyInsertedTask4 implements Runnable {
    public final CategoryFeedLoadListener holder;
    public final int position;

    public NotifyInsertedTask4(CategoryFeedLoadListener categoryFeedLoadListener, int i) {
        this.holder = categoryFeedLoadListener;
        this.position = i;
    }

    @Override
    public void run() {
        RecyclerView.Adapter adapter = CategoryFeedFragment2.getAdapter(this.holder.owner);
        // With 20 items before and 10 received, this passes (20, 10).
        adapter.notifyItemRangeInserted(this.position, this.holder.items.size());
    }
}
