package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed category request clears loading and closes the loading dialog; the shown items stay.
 */
public class CategoryLoadErrorListener implements Response.ErrorListener {
    public final CategoryFeedFragment fragment;

    public CategoryLoadErrorListener(CategoryFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CategoryFeedFragment.setLoading(fragment, false);
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }
}
