package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On any Volley error, clears loading and dismisses the progress dialog only if it exists and is
 * showing.
 */
public class SubsErrorListener implements Response.ErrorListener
{
    public final FeedFragment2 f;

    public SubsErrorListener(FeedFragment2 f)
    {
        this.f = f;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        FeedFragment2.setLoading(f, false);
        if (f.progressDialog != null)
        {
            if (f.progressDialog.isShowing())
            {
                f.progressDialog.dismiss();
            }
        }
    }
}
