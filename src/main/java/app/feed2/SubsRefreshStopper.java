package app.feed2;

/**
 * Stops the refresh indicator of a LinearFeedFragment when run.
 */
public class SubsRefreshStopper implements Runnable{

    public final LinearFeedFragment fragment;

    public SubsRefreshStopper(LinearFeedFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void run() {
        LinearFeedFragment.getRefreshLayout(fragment).setRefreshing(false);

    }
}
