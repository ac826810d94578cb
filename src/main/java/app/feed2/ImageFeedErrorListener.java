/*
 * Volley error callback for ImageFeedFragment loads; it only clears the loading flag, leaving
 * items and the adapter as they were.
 */
package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ImageFeedErrorListener implements Response.ErrorListener {
    public final ImageFeedFragment fragment;

    public ImageFeedErrorListener(ImageFeedFragment fragment) {

        this.fragment=fragment;
        }

    @Override
    public void onErrorResponse(VolleyError error) {
        ImageFeedFragment.setLoading(fragment,false);
    }
}
