package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Clears loading on any failed request, so the fragment no longer reports a request in flight.
 */
public class StaggeredErrorListenerV2 implements Response.ErrorListener {
    public final StaggeredFeedFragmentV2 owner;

    public StaggeredErrorListenerV2(StaggeredFeedFragmentV2 owner) {
        this.owner = owner;
    }

    @Override public void onErrorResponse(VolleyError error) {
        StaggeredFeedFragmentV2.setLoading(owner, false);
    }
}
