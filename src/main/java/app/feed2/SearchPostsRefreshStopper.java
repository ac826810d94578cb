package app.feed2;

/**
 * Posted with a delay to hide the pull-to-refresh spinner of a SearchPostsFragment.
 */
public class SearchPostsRefreshStopper implements Runnable {
    public final SearchPostsFragment fragment;

    public SearchPostsRefreshStopper(SearchPostsFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        SearchPostsFragment.getSwipeRefresh(fragment).setRefreshing(false);
    }
}
