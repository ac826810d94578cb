/*
 * Volley error listener that only clears its CategoryFeedFragment's loading flag when a request
 * fails, so a later fetch can start; the list is left unchanged.
 */
package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class CategoryErrorHandler implements Response.ErrorListener {
    public final CategoryFeedFragment fragment;
    public CategoryErrorHandler(CategoryFeedFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CategoryFeedFragment.setLoading(fragment,false);
    }
}
