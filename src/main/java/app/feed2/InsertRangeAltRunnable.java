package app.feed2;

public class InsertRangeAltRunnable implements Runnable {
	public final FeedLoadListener parent;
	public final int position;

	public InsertRangeAltRunnable(FeedLoadListener listener, int position) {
		this.parent = listener;
		this.position = position;
	}

	@Override
	public void run() {
		// Same as InsertRangeRunnable, for CategoryFeedFragment's adapter and FeedLoadListener's
		// results.
		CategoryFeedFragment.getAdapter(parent.owner).notifyItemRangeInserted( position, parent.results.size());
	}
}
