/*
 * Runnable that stops the all-feed fragment's pull-to-refresh spinner by setting its refreshing
 * state to false.
 */
package app.feed2;

public class LoadingRefreshStopper implements Runnable
{
    public final AllFeedFragment fragment;

    public LoadingRefreshStopper(AllFeedFragment allFeedFragment)
    {
        this.fragment = allFeedFragment;
    }

    @Override
    public void run()
    {
        fragment.refreshLayout.setRefreshing(false);
    }
}
