/*
 * Stops the spinner through SubsFeedFragment's static getRefreshLayout accessor, using the
 * fragment fixed at construction.
 */
package app.feed2;

/**
 * Posted runnable that hides SubsFeedFragment's pull-to-refresh spinner.
 */
public class SubsFeedRefreshStopper implements Runnable {
    public final SubsFeedFragment fragment;

    public SubsFeedRefreshStopper(SubsFeedFragment subsFeedFragment) {
        this.fragment = subsFeedFragment;
    }

    @Override
    public void run() {
        SubsFeedFragment.getRefreshLayout(this.fragment).setRefreshing(false);
    }
}
