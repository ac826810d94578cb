package app.feed2;

/**
 * Runs from a post after the batch was appended. It passes index and the batch size to the
 * adapter.
 */
public class FreshImagesInsertNotifier implements Runnable {
    public final FreshImagesResponseListener owner;
    public final int index;

    public FreshImagesInsertNotifier(FreshImagesResponseListener o, int index) {
        owner = o;
        this.index = index;
    }

    @Override
    public void run() {
        FreshImagesFragment.getAdapter(owner.owner).notifyItemRangeInserted(index, owner.items.size());
    }
}
