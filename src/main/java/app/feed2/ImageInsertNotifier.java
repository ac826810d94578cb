package app.feed2;

/**
 * Posted after an append: with 20 old rows and 10 new, it calls notifyItemRangeInserted(20, 10).
 */
public class ImageInsertNotifier implements Runnable {

    public final ImageFeedResponseListener loader;
    public final int position;

    @Override
    public void run() {
        ImageFeedFragment.getAdapter(loader.fragment).notifyItemRangeInserted(position,loader.items.size());
    }

    public ImageInsertNotifier(ImageFeedResponseListener loader, int position) {
        this.loader=loader;
        this.position = position;
    }
}
