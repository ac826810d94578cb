/*
 * Handles a failed trending request for LatestPostsFragment. It clears the loading flag, so
 * scrolling can request again, and dismisses the progress dialog if one exists and is currently
 * showing.
 */
package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class LatestPostsTrendingErrorListener implements Response.ErrorListener
{
    public final LatestPostsFragment f;

    public LatestPostsTrendingErrorListener(LatestPostsFragment f)
    {
        this.f = f;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        LatestPostsFragment.setLoading(f, false);
        if (f.progressDialog != null)
        {
            if (f.progressDialog.isShowing())
            {
                f.progressDialog.dismiss();
            }
        }
    }
}
