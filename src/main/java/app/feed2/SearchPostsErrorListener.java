package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On failure, clears SearchPostsFragment's loading flag so a later load can start, and closes its
 * dialog.
 */
public class SearchPostsErrorListener implements Response.ErrorListener {
    public final SearchPostsFragment fragment;

    public SearchPostsErrorListener(SearchPostsFragment searchPostsFragment) {
        this.fragment = searchPostsFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        SearchPostsFragment.setLoading(this.fragment, false);
        if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.dismiss();
        }
    }
}
