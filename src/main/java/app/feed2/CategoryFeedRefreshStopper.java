/*
 * Hides a CategoryFeedFragment's pull-to-refresh spinner when run; the swipe layout must already
 * exist.
 */
package app.feed2;

public class CategoryFeedRefreshStopper implements Runnable {
	public final CategoryFeedFragment fragment;
	public CategoryFeedRefreshStopper(CategoryFeedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		CategoryFeedFragment.getSwipeRefresh(fragment).setRefreshing(false);
	}
}
