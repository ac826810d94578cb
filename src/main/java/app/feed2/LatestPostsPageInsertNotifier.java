package app.feed2;

/**
 * Posted by LatestPostsPageResponseListener; the count is the callback's whole parsed list, read when run.
 */
public class LatestPostsPageInsertNotifier implements Runnable
{
    public final LatestPostsPageResponseListener cb;
    public final int position;

    public LatestPostsPageInsertNotifier(LatestPostsPageResponseListener cb, int position)
    {
        this.cb = cb;
        this.position = position;
    }

    @Override
    public void run()
    {
        LatestPostsFragment.getAdapter(cb.fragment).notifyItemRangeInserted(position, cb.items.size());
    }
}
