/*
 * Captures every argument of one saveAndShareImage call, including the ImageView, so a Runnable
 * can repeat that call later with identical values.
 */
package app.feed;

import android.widget.ImageView;

/**
 * Runs ImagePostAdapter.saveAndShareImage again once the storage permission that it asked for is
 * granted.
 */
public class ImagePostSaveRetry implements Runnable {
    public final ImagePostAdapter adapter;
    public final ImageView img;
    public final String url;
    public final String text;
    public final String title;
    public final int i;

    public ImagePostSaveRetry(ImagePostAdapter adapter, ImageView img, String url, String text, String title, int i) {
        this.adapter = adapter;
        this.img = img;
        this.url = url;
        this.text = text;
        this.title = title;
        this.i = i;
    }

    @Override
    public void run() {
        // The call is replayed with the fields in the order they were captured, and i is passed
        // through unchanged.
        adapter.saveAndShareImage(img, url, text, title, i);
    }
}
