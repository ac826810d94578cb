/*
 * Runnable that LatestPostsTrendingResponseListener posts to the list view after appending a page,
 * so the adapter learns of the inserted rows on a later pass of the view's message queue.
 */
package app.feed2;

/**
 * Same as the other insert notifiers, but updates LatestPostsFragment's adapter.
 */
public class LatestPostsTrendingInsertNotifier implements Runnable {
	public final LatestPostsTrendingResponseListener response;
	public final int index;

	@Override
	public void run() {
		// The count is the listener's items list as it stands when this runs; with index 12 and 5
		// items, rows 12 to 16 are reported as new.
		LatestPostsFragment.getAdapter(this.response.f).
			notifyItemRangeInserted(this.index, this.response.items.size());
	}

	public LatestPostsTrendingInsertNotifier(final LatestPostsTrendingResponseListener response, final int index) {
		this.response = response;
		this.index = index;
	}
}
