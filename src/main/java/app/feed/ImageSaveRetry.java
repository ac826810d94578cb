/*
 * Stores the image view, file stem, text, title and share mode of one ImageAdapter.saveImage call,
 * so a Runnable can replay exactly that call later.
 */
package app.feed;

import android.widget.ImageView;

/**
 * Runs ImageAdapter.saveImage again once the storage permission that it asked for is granted.
 */
public class ImageSaveRetry implements Runnable {
    public final ImageAdapter adapter;
    public final ImageView image;
    public final String fileStem;
    public final String text;
    public final String imageTitle;
    public final int shareMode;

    public ImageSaveRetry(ImageAdapter adapter, ImageView image, String fileStem, String text, String imageTitle, int shareMode) {
        this.adapter = adapter;
        this.image = image;
        this.fileStem = fileStem;
        this.text = text;
        this.imageTitle = imageTitle;
        this.shareMode = shareMode;
    }

    @Override
    public void run() {
        // Arguments go back in constructor order, so a reordered saveImage signature must be
        // matched here too.
        adapter.saveImage(image, fileStem, text, imageTitle, shareMode);
    }
}
