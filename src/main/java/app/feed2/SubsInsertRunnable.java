package app.feed2;

/**
 * Posted by SubsPagedFeedCallback; the count is the callback's whole parsed list, read when run.
 */
public class SubsInsertRunnable implements Runnable
{
    public final SubsPagedFeedCallback cb;
    public final int position;

    public SubsInsertRunnable(SubsPagedFeedCallback cb, int position)
    {
        this.cb = cb;
        this.position = position;
    }

    @Override
    public void run()
    {
        FeedFragment2.getAdapter(cb.fragment).notifyItemRangeInserted(position, cb.items.size());
    }
}
