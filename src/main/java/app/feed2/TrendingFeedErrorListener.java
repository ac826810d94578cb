/*
 * Handles a failed SubsFeedFragment request only by clearing its loading flag, so that later loads
 * can start; the error itself is ignored.
 */
package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class TrendingFeedErrorListener implements Response.ErrorListener {
    public final SubsFeedFragment owner;

    public TrendingFeedErrorListener(SubsFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        SubsFeedFragment.setLoading(owner, false);
    }
}
