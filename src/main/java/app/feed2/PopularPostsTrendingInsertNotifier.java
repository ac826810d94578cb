package app.feed2;

/**
 * Posted after an append: with 50 old rows and 25 new, it calls notifyItemRangeInserted(50, 25).
 */
public class PopularPostsTrendingInsertNotifier implements Runnable {

    public final PopularPostsTrendingResponseListener loader;
    public final int position;

    @Override
    public void run() {
        PopularPostsFragment.getFeedAdapter(loader.fragment).notifyItemRangeInserted(position,loader.items.size());
    }

    public PopularPostsTrendingInsertNotifier(PopularPostsTrendingResponseListener loader, int position) {
        this.loader=loader;
        this.position = position;
    }
}
