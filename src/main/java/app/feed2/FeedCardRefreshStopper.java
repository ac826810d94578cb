/*
 * Stops the spinner through the fragment's static accessor when run.
 */
package app.feed2;

/**
 * Posted runnable that hides FeedCardFragment's pull-to-refresh spinner.
 */
public class FeedCardRefreshStopper implements Runnable {
    public final FeedCardFragment fragment;

    public FeedCardRefreshStopper(FeedCardFragment feedCardFragment) {
        this.fragment = feedCardFragment;
    }

    @Override
    public void run() {
        // Loading state and items are left untouched.
        FeedCardFragment.getRefreshLayout(this.fragment).setRefreshing(false);
    }
}
