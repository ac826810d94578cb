/*
 * Clears nameFragment's loading flag when a latest-posts request fails; unlike the LatestPosts
 * error listeners, it has no progress dialog to dismiss.
 */
package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valnetra.manasu.Frag.nameFragment;

public class NameLatestErrorListener implements Response.ErrorListener {
	public final nameFragment fragment;

	@Override
	public void onErrorResponse(final VolleyError error) {
		nameFragment.setLoading(this.fragment, false);
	}

	public NameLatestErrorListener(final nameFragment fragment) {
		this.fragment = fragment;
	}
}
