/*
 * Reports an appended batch to the category adapter as an insert that starts at position and spans
 * the listener's results size.
 */
package app.feed2;

public class CategoryLoadInsertNotifier implements Runnable {
	public final CategoryLoadResponseListener parent;
	/**
	 * The list size before the append.
	 */
	public final int position;

	public CategoryLoadInsertNotifier(CategoryLoadResponseListener listener, int position) {
		this.parent = listener;
		this.position = position;
	}

	@Override
	public void run() {
		// Same as InsertRangeRunnable, for CategoryFeedFragment's adapter and CategoryLoadResponseListener's
		// results.
		CategoryFeedFragment.getAdapter(parent.owner).notifyItemRangeInserted( position, parent.results.size());
	}
}
