package app.feed2;

/**
 * Posted by PopularPostsPageResponseListener; index is the list size before the page was appended.
 */
public class PopularPostsPageInsertNotifier implements Runnable {
	final public PopularPostsPageResponseListener response;
	final public int index;

	@Override
	public void run() {
		PopularPostsFragment.getFeedAdapter(this.response.fragment).
			notifyItemRangeInserted(this.index, this.response.items.size());
	}

	public PopularPostsPageInsertNotifier(final PopularPostsPageResponseListener response, final int index) {
		this.response = response;
		this.index = index;
	}
}
