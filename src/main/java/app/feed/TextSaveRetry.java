/*
 * Stores the image view, file stem, text, title and share mode of one TextAdapter.saveImage call,
 * so a Runnable can replay exactly that call later.
 */
package app.feed;

import android.widget.ImageView;

/**
 * Runs TextAdapter.saveImage again once the storage permission that it asked for is granted.
 */
public class TextSaveRetry implements Runnable {
    public final TextAdapter adapter;
    public final ImageView image;
    public final String fileStem;
    public final String text;
    public final String imageTitle;
    public final int shareMode;

    public TextSaveRetry(TextAdapter adapter, ImageView image, String fileStem, String text, String imageTitle, int shareMode) {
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
