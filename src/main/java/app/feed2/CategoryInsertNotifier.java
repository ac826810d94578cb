package app.feed2;

/**
 * Posted after an append: with 50 old rows and 25 new, it calls notifyItemRangeInserted(50, 25).
 */
public class CategoryInsertNotifier implements Runnable {

    public final CategoryFeedResponseListener loader;
    public final int position;

    @Override
    public void run() {
        FeedFragment.getFeedAdapter(loader.fragment).notifyItemRangeInserted(position,loader.items.size());
    }

    public CategoryInsertNotifier(CategoryFeedResponseListener loader, int position) {
        this.loader=loader;
        this.position = position;
    }
}
