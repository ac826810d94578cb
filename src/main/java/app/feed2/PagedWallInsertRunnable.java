/*
 * Posted by WallPagedFeedCallback to report to the fragment's adapter that the callback's new
 * items were appended from position; the count is read when it runs.
 */
package app.feed2;

public class PagedWallInsertRunnable implements Runnable
{
    public final WallPagedFeedCallback cb;
    public final int position;

    public PagedWallInsertRunnable(WallPagedFeedCallback cb, int position)
    {
        this.cb = cb;
        this.position = position;
    }

    @Override
    public void run()
    {
        ImageListFragment.getAdapter(cb.fragment).notifyItemRangeInserted(position, cb.items.size());
    }
}
