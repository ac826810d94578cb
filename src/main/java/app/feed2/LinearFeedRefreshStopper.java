/*
 * Runnable that, when run, stops the spinner of LinearFeedFragment's refresh layout; it keeps only
 * a reference to that fragment.
 */
package app.feed2;

public class LinearFeedRefreshStopper implements Runnable{

    public final LinearFeedFragment fragment;

    public LinearFeedRefreshStopper(LinearFeedFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void run() {
        LinearFeedFragment.getRefreshLayout(fragment).setRefreshing(false);

    }
}
