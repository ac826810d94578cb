/*
 * Clears nameFragment's loading flag when a trending request fails; the list, adapter and any
 * views are left untouched.
 */
package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valnetra.manasu.Frag.nameFragment;

public class NameTrendingErrorListener implements Response.ErrorListener {
    public final nameFragment fragment;

    public NameTrendingErrorListener(nameFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        nameFragment.setLoading(fragment,false);
    }
}
