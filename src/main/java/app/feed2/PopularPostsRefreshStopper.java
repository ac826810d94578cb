/*
 * Hides the pull-to-refresh spinner; PopularPostsFragment.onRefresh posts it 1000 ms after
 * starting a refresh.
 */
package app.feed2;

public class PopularPostsRefreshStopper implements Runnable {
    public final PopularPostsFragment fragment;

    public PopularPostsRefreshStopper(PopularPostsFragment fragment){

        this.fragment=fragment;
    }

    @Override
    public void run() {
        PopularPostsFragment.getRefreshLayout(fragment).setRefreshing(false);
    }
}
