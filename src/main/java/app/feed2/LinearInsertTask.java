package app.feed2;

/**
 * Runs from a post after the batch was appended. It passes index and the batch size to the
 * adapter.
 */
public class LinearInsertTask implements Runnable {
    public final FeedLoadListener2 owner;
    public final int index;

    public LinearInsertTask(FeedLoadListener2 o, int index) {
        owner = o;
        this.index = index;
    }

    @Override public void run() {
        FeedFragment3.getAdapter(owner.fragment).notifyItemRangeInserted(index,
            owner.items.size());
    }
}
