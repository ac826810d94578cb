package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On failure, clears CategoryFeedFragment2's loading flag so the next scroll can request again,
 * and closes its dialog.
 */
public class TrendingErrorListener2 implements Response.ErrorListener {
    public final CategoryFeedFragment2 fragment;

    public TrendingErrorListener2(CategoryFeedFragment2 categoryFeedFragment2) {
        this.fragment = categoryFeedFragment2;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CategoryFeedFragment2.setLoading(this.fragment, false);
        if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.dismiss();
        }
    }
}
