package app.feed2;

/**
 * Posted with a delay to hide the pull-to-refresh spinner of a StaggeredFeedFragmentV2.
 */
public class StaggeredStopRefresh implements Runnable {
    public final StaggeredFeedFragmentV2 fragment;

    public StaggeredStopRefresh(StaggeredFeedFragmentV2 f) {
        fragment = f;
    }

    @Override
    public void run() {
        StaggeredFeedFragmentV2.getRefreshLayout(fragment).setRefreshing(false);
    }
}
