package app.feed2;

/**
 * Runs from a post after the batch was appended. It passes index and the batch size to the
 * adapter.
 */
public class StaggeredInsertTaskV2 implements Runnable {
    public final StaggeredFeedResponseV2 owner;
    public final int index;

    public StaggeredInsertTaskV2(StaggeredFeedResponseV2 o, int index) {
        owner = o;
        this.index = index;
    }

    @Override
    public void run() {
        StaggeredFeedFragmentV2.getAdapter(owner.owner).notifyItemRangeInserted(index, owner.items.size());
    }
}
