/*
 * Turns off the given fragment's swipe-refresh indicator when it runs.
 */
package app.feed2;

public class RefreshRunnable implements Runnable
{
    public final ImageListFragment f;

    public RefreshRunnable(ImageListFragment f)
    {
        this.f = f;
    }

    @Override
    public void run()
    {
        ImageListFragment.getSwipeRefresh(f).setRefreshing(false);
    }
}
