/*
 * Clears nameFragment's loading flag when a popular-posts request fails; no list or adapter state
 * is changed.
 */
package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valnetra.manasu.Frag.nameFragment;

public class NamePopularErrorListener implements Response.ErrorListener {
	public final nameFragment fragment;

	@Override
	public void onErrorResponse(final VolleyError error) {
		nameFragment.setLoading(this.fragment, false);
	}

	public NamePopularErrorListener(final nameFragment fragment) {
		this.fragment = fragment;
	}
}
