/*
 * Volley error callback for feed page requests: it clears PopularPostsFragment's loading flag,
 * which PopularPostsScrollListener checks before asking for more, and closes the fragment's
 * loading dialog if it is showing.
 */
package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PopularPostsPageErrorListener implements Response.ErrorListener {
	public final PopularPostsFragment fragment;

	@Override
	public void onErrorResponse(final VolleyError error) {
		PopularPostsFragment.setLoading(this.fragment, false);
		// Dismisses the dialog loadFeedPage showed; null and visibility are checked first.
		if (this.fragment.loadingDialog != null && this.fragment.loadingDialog.isShowing()) {
			this.fragment.loadingDialog.dismiss();
		}
	}

	public PopularPostsPageErrorListener(final PopularPostsFragment fragment) {
		this.fragment = fragment;
	}
}
