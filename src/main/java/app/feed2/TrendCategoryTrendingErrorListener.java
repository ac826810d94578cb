package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On failure, clears TrendCategoryFragment's loading flag so the next scroll can request again,
 * and closes its dialog.
 */
public class TrendCategoryTrendingErrorListener implements Response.ErrorListener {
    public final TrendCategoryFragment fragment;

    public TrendCategoryTrendingErrorListener(TrendCategoryFragment trendCategoryFragment) {
        this.fragment = trendCategoryFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        TrendCategoryFragment.setLoading(this.fragment, false);
        if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.dismiss();
        }
    }
}
