package app.feed2;

/**
 * Posted after FeedResponseHandler appended a page: with 20 old rows and 10 new, it calls
 * notifyItemRangeInserted(20, 10).
 */
public class PageInsertRunnable implements Runnable {

    public final FeedResponseHandler owner;
    public final int position;

    public PageInsertRunnable(FeedResponseHandler owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        ImageFeedFragment2.getAdapter(owner.fragment).notifyItemRangeInserted(position, owner.items.size());
    }
}
