package app.feed2;

/**
 * Posted with a delay to hide the pull-to-refresh spinner of a FreshImagesFragment.
 */
public class FreshImagesRefreshStopper implements Runnable {
    public final FreshImagesFragment fragment;

    public FreshImagesRefreshStopper(FreshImagesFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        FreshImagesFragment.getRefreshLayout(fragment).setRefreshing(false);
    }
}
