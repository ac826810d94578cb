/*
 * Ends a failed feed request by clearing the fragment's loading flag, so scrolling can start
 * another request.
 */
package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RecentErrorListener implements Response.ErrorListener {
    public final FeedCardFragment fragment;

    public RecentErrorListener(FeedCardFragment feedCardFragment) {
        this.fragment = feedCardFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FeedCardFragment.setLoading(this.fragment, false);
    }
}
