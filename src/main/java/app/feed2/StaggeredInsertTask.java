package app.feed2;

/**
 * Runs from a post after the batch was appended. It passes index and the batch size to the
 * adapter.
 */
public class StaggeredInsertTask implements Runnable {
    public final StaggeredFeedResponse owner;
    public final int index;

    public StaggeredInsertTask(StaggeredFeedResponse o, int index) {
        owner = o;
        this.index = index;
    }

    @Override
    public void run() {
        StaggeredFeedFragment.getAdapter(owner.owner).notifyItemRangeInserted(index, owner.items.size());
    }
}
