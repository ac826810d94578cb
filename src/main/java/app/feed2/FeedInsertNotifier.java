package app.feed2;

/**
 * Posted by FeedPageResponse; index is the list size before the page was appended.
 */
public class FeedInsertNotifier implements Runnable {
	final public FeedPageResponse response;
	final public int index;

	@Override
	public void run() {
		FeedFragment.getFeedAdapter(this.response.fragment).
			notifyItemRangeInserted(this.index, this.response.items.size());
	}

	public FeedInsertNotifier(final FeedPageResponse response, final int index) {
		this.response = response;
		this.index = index;
	}
}
