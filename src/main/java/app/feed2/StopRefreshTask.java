package app.feed2;

/**
 * Posted runnable that hides CategoryFeedFragment2's pull-to-refresh spinner.
 */
public class StopRefreshTask implements Runnable {
    public final CategoryFeedFragment2 fragment;

    public StopRefreshTask(CategoryFeedFragment2 categoryFeedFragment2) {
        this.fragment = categoryFeedFragment2;
    }

    @Override
    public void run() {
        CategoryFeedFragment2.getRefreshLayout(this.fragment).setRefreshing(false);
    }
}
