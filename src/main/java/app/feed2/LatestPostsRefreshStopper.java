/*
 * Runnable that hides the fragment's swipe-to-refresh spinner when it runs and holds no other
 * state.
 */
package app.feed2;

public class LatestPostsRefreshStopper implements Runnable {
	public final LatestPostsFragment fragment;

	@Override
	public void run() {
		LatestPostsFragment.getSwipeRefresh(this.fragment).setRefreshing(false);
	}

	public LatestPostsRefreshStopper(final LatestPostsFragment fragment) {
		this.fragment = fragment;
	}
}
