package app.feed2;

/**
 * Posted with a delay to hide the pull-to-refresh spinner of a FeedFragment3.
 */
public class LinearStopRefresh implements Runnable {
    public final FeedFragment3 fragment;

    public LinearStopRefresh(FeedFragment3 f) {
        fragment = f;
    }

    @Override
    public void run() {
        FeedFragment3.getSwipeRefresh(fragment).setRefreshing(false);
    }
}
