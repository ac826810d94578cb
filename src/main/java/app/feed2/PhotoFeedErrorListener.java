/*
 * Clears the photo fragment's loading flag when a request fails, so scrolling can request a page
 * again; nothing else changes.
 */
package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PhotoFeedErrorListener implements Response.ErrorListener {
    public final PhotoFeedFragment fragment;
    public PhotoFeedErrorListener(PhotoFeedFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        PhotoFeedFragment.setLoading(fragment,false);
    }
}
