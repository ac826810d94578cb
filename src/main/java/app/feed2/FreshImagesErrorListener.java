/*
 * Volley error callback for FreshImagesFragment's feed requests. It only clears the loading flag,
 * so the scroll listener may ask again; the items stay as they are.
 */
package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FreshImagesErrorListener implements Response.ErrorListener {
    public final FreshImagesFragment owner;

    public FreshImagesErrorListener(FreshImagesFragment owner) {
        this.owner = owner;
    }

    @Override public void onErrorResponse(VolleyError error) {
        FreshImagesFragment.setLoading(owner, false);
    }
}
