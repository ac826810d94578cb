/*
 * When run, turns off the refreshing indicator of the MainFeedFragment's swipe layout.
 */
package app.feed2;

public class LatestFeedStopRefresh implements Runnable {
    public final MainFeedFragment owner;

    public LatestFeedStopRefresh(MainFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MainFeedFragment.getRefreshLayout(owner).setRefreshing(false);
    }
}
