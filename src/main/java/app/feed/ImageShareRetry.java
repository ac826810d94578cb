/*
 * Keeps the full argument list of one ImageFeedAdapter.shareImage call so it can be rerun.
 * shareMode is the same flag the save and chooser listeners pass: 3 to only save, 2 for the
 * chooser.
 */
package app.feed;

import android.widget.ImageView;

/**
 * Runs ImageFeedAdapter.shareImage again once the storage permission that it asked for is granted.
 */
public class ImageShareRetry implements Runnable {
    public final ImageFeedAdapter adapter;
    public final ImageView feedImage;
    public final String fileName;
    public final String imageText;
    public final String imageTitle;
    public final int shareMode;

    public ImageShareRetry(ImageFeedAdapter adapter, ImageView feedImage, String fileName, String imageText, String imageTitle, int shareMode) {
        this.adapter = adapter;
        this.feedImage = feedImage;
        this.fileName = fileName;
        this.imageText = imageText;
        this.imageTitle = imageTitle;
        this.shareMode = shareMode;
    }

    @Override
    public void run() {
        // The call is replayed unchanged, with the fields in parameter order.
        adapter.shareImage(feedImage, fileName, imageText, imageTitle, shareMode);
    }
}
