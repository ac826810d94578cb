/*
 * Stops TrendCategoryFragment's refresh spinner when run. onRefresh posts it with a one-second
 * delay, whether or not a response has arrived by then.
 */
package app.feed2;

/**
 * Posted runnable that hides TrendCategoryFragment's pull-to-refresh spinner.
 */
public class TrendCategoryRefreshStopper implements Runnable {
    public final TrendCategoryFragment fragment;

    public TrendCategoryRefreshStopper(TrendCategoryFragment trendCategoryFragment) {
        this.fragment = trendCategoryFragment;
    }

    @Override
    public void run() {
        TrendCategoryFragment.getRefreshLayout(this.fragment).setRefreshing(false);
    }
}
