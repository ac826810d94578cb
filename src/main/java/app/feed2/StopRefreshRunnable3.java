package app.feed2;

/**
 * Posted with a delay to hide the pull-to-refresh spinner of an ImageFeedFragment2.
 */
public class StopRefreshRunnable3 implements Runnable {
    public final ImageFeedFragment2 fragment;

    public StopRefreshRunnable3(ImageFeedFragment2 f) {
        fragment = f;
    }

    @Override
    public void run() {
        ImageFeedFragment2.getSwipeRefresh(fragment).setRefreshing(false);
    }
}
