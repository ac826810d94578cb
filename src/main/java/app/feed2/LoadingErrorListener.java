/*
 * Volley error callback for the all-feed fragment: it clears the loading flag and dismisses the
 * progress dialog if one is showing, leaving the item list unchanged.
 */
package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class LoadingErrorListener implements Response.ErrorListener
{

    public final AllFeedFragment fragment;
    public LoadingErrorListener(AllFeedFragment allfeedfragment)
    {
        fragment = allfeedfragment;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        fragment.setLoading(false);
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing())
        {
            fragment.progressDialog.dismiss();
        }
    }
}
