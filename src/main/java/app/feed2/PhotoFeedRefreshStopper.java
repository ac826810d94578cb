package app.feed2;

/**
 * Posted with a delay to hide the pull-to-refresh spinner of an PhotoFeedFragment.
 */
public class PhotoFeedRefreshStopper implements Runnable {
    public final PhotoFeedFragment fragment;

    public PhotoFeedRefreshStopper(PhotoFeedFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        PhotoFeedFragment.getSwipeRefresh(fragment).setRefreshing(false);
    }
}
