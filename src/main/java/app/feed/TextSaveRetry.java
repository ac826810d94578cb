package app.feed;

import android.widget.ImageView;

/**
 * Runs TextAdapter.saveImage again once the storage permission that it asked for is granted.
 */
public class TextSaveRetry implements Runnable {
    public final TextAdapter adapter;
    public final ImageView image;
    public final String URLtxt;
    public final String text;
    public final String Imgtxt;
    public final int fromwhere;

    public TextSaveRetry(TextAdapter adapter, ImageView image, String URLtxt, String text, String Imgtxt, int fromwhere) {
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
