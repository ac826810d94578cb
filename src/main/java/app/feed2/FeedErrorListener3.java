package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On failure, clears FeedFragment3's loading flag so a later load can start, and closes its
 * dialog.
 */
public class FeedErrorListener3 implements Response.ErrorListener {
    public final FeedFragment3 fragment;

    public FeedErrorListener3(FeedFragment3 feedFragment3) {
        this.fragment = feedFragment3;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FeedFragment3.setLoading(this.fragment, false);
        if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.dismiss();
        }
    }
}
