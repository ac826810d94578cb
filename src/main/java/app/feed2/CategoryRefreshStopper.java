package app.feed2;

/**
 * Posted with a delay to end the pull-to-refresh spinner; the request itself is left running.
 */
public class CategoryRefreshStopper implements Runnable {
    public final FeedFragment fragment;

    public CategoryRefreshStopper(FeedFragment fragment){

        this.fragment=fragment;
    }

    @Override
    public void run() {
        FeedFragment.getRefreshLayout(fragment).setRefreshing(false);
    }
}
