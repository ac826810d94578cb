package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FeedPageErrorListener implements Response.ErrorListener {
	public final FeedFragment fragment;

	@Override
	public void onErrorResponse(final VolleyError error) {
		FeedFragment.setLoading(this.fragment, false);
		// Dismisses the dialog loadFeedPage showed; null and visibility are checked first.
		if (this.fragment.loadingDialog != null && this.fragment.loadingDialog.isShowing()) {
			this.fragment.loadingDialog.dismiss();
		}
	}

	public FeedPageErrorListener(final FeedFragment fragment) {
		this.fragment = fragment;
	}
}
