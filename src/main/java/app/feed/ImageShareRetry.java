package app.feed;

import android.widget.ImageView;

/**
 * Runs ImageFeedAdapter.shareImage again once the storage permission that it asked for is granted.
 */
public class ImageShareRetry implements Runnable {
    public final ImageFeedAdapter adapter;
    public final ImageView feedImage;
    public final String fileName;
    public final String filetext;
    public final String filetitle;
    public final int shareMode;

    public ImageShareRetry(ImageFeedAdapter adapter, ImageView feedImage, String fileName, String filetext, String filetitle, int shareMode) {
        this.adapter = adapter;
        this.feedImage = feedImage;
        this.fileName = fileName;
        this.filetext = filetext;
        this.filetitle = filetitle;
        this.shareMode = shareMode;
    }

    @Override
    public void run() {
        adapter.shareImage(feedImage, fileName, filetext, filetitle, shareMode);
    }
}
