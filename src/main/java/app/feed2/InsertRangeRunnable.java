package app.feed2;

public class InsertRangeRunnable implements Runnable {
	public final FeedResponseListener parent;
	public final int position;

	public InsertRangeRunnable(FeedResponseListener listener, int position) {
		this.parent = listener;
		this.position = position;
	}

	@Override
	public void run() {
		// Notifies from position for results.size() items; it is posted so it runs after the
		// addAll.
		ImageListFragment.getAdapter(parent.owner).notifyItemRangeInserted( position, parent.results.size());
	}
}
