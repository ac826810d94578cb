package app.feed;

import android.widget.ImageView;

/**
 * Runs ImageAdapter.saveImage again once the storage permission that it asked for is granted.
 */
public class ImageSaveRetry implements Runnable {
    public final ImageAdapter adapter;
    public final ImageView image;
    public final String URLtxt;
    public final String text;
    public final String Imgtxt;
    public final int fromwhere;

    public ImageSaveRetry(ImageAdapter adapter, ImageView image, String URLtxt, String text, String Imgtxt, int fromwhere) {
        this.adapter = adapter;
        this.image = image;
        this.URLtxt = URLtxt;
        this.text = text;
        this.Imgtxt = Imgtxt;
        this.fromwhere = fromwhere;
    }

    @Override
    public void run() {
        adapter.saveImage(image, URLtxt, text, Imgtxt, fromwhere);
    }
}
