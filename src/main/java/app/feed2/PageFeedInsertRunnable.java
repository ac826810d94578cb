package app.feed2;

/**
 * Posted by CategoryResponseHandler after a page is appended; position is the size before it.
 */
public class PageFeedInsertRunnable implements Runnable {
    public final CategoryResponseHandler owner;
    public final int position;

    public PageFeedInsertRunnable(CategoryResponseHandler owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        CategoryFeedFragment.getAdapter(owner.fragment).notifyItemRangeInserted(position, owner.items.size());
    }
}
