package app.feed2;

/**
 * Same as the other insert notifiers, but updates FeedFragment2's adapter.
 */
public class TrendingInsertNotifier implements Runnable {
	public final SubsFeedCallback response;
	public final int index;

	@Override
	public void run() {
		FeedFragment2.getAdapter(this.response.f).
			notifyItemRangeInserted(this.index, this.response.items.size());
	}

	public TrendingInsertNotifier(final SubsFeedCallback response, final int index) {
		this.response = response;
		this.index = index;
	}
}
