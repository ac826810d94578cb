/*
 * On any Volley error, clears the owning StaggeredFeedFragment's loading flag; its items and
 * adapter are left unchanged.
 */
package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class StaggeredErrorListener implements Response.ErrorListener {
    public final StaggeredFeedFragment owner;

    public StaggeredErrorListener(StaggeredFeedFragment o) {
        owner = o;
    }

    @Override public void onErrorResponse(VolleyError error) {
        StaggeredFeedFragment.setLoading(owner, false);
    }
}
