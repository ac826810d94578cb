/*
 * Volley error callback for an ImageListFragment feed request. It only clears the fragment's
 * loading flag and leaves the list as it was.
 */
package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FeedErrorListener implements Response.ErrorListener {
	public final ImageListFragment owner;

	public FeedErrorListener(ImageListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ImageListFragment.setLoading(owner, false);
	}

}
