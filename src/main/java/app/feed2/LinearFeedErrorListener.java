/*
 * When a LinearFeedFragment request fails, only the fragment's loading flag is cleared; the list
 * and adapter stay as they are.
 */
package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class LinearFeedErrorListener implements Response.ErrorListener {
    public final LinearFeedFragment fragment;
    public LinearFeedErrorListener(LinearFeedFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LinearFeedFragment.setLoading(fragment,false);
    }
}
