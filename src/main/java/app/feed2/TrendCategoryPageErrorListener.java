/*
 * Handles a failed paged request: it clears TrendCategoryFragment's loading flag so a later scroll
 * or refresh can request again, and dismisses the dialog if it is showing; the items stay
 * unchanged.
 */
package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class TrendCategoryPageErrorListener implements Response.ErrorListener {
    public final TrendCategoryFragment owner;

    public TrendCategoryPageErrorListener(TrendCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        TrendCategoryFragment.setLoading(owner, false);
        if(owner.progressDialog!=null && owner.progressDialog.isShowing())
            owner.progressDialog.dismiss();
    }
}
