package app.feed2;

/**
 * Runs from a post after the batch was appended. It passes index and the batch size to the
 * adapter.
 */
public class SearchPostsInsertNotifier implements Runnable {
    public final SearchPostsResponseListener owner;
    public final int index;

    public SearchPostsInsertNotifier(SearchPostsResponseListener o, int index) {
        owner = o;
        this.index = index;
    }

    @Override public void run() {
        SearchPostsFragment.getAdapter(owner.fragment).notifyItemRangeInserted(index,
            owner.items.size());
    }
}
