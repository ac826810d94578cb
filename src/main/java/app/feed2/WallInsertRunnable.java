/*
 * Posted by WallFeedCallback to tell the fragment's adapter that cb.items.size() rows were
 * inserted at position; it does not change the list itself.
 */
package app.feed2;

public class WallInsertRunnable implements Runnable
{
    public final WallFeedCallback cb;
    public final int position;

    public WallInsertRunnable(WallFeedCallback cb, int position)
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
