package app.feed2;

/**
 * Posted after PhotoFeedResponseListener appended a page: with 20 old rows and 10 new, it calls
 * notifyItemRangeInserted(20, 10).
 */
public class PhotoFeedInsertNotifier implements Runnable {

    public final PhotoFeedResponseListener owner;
    public final int position;

    public PhotoFeedInsertNotifier(PhotoFeedResponseListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        PhotoFeedFragment.getAdapter(owner.fragment).notifyItemRangeInserted(position, owner.items.size());
    }
}
