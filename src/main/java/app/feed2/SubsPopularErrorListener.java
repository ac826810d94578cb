/*
 * Volley error callback for the subs feed fragment's popular request; it only clears the
 * fragment's loading flag.
 */
package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SubsPopularErrorListener implements Response.ErrorListener
{
    public final SubsFeedFragment fragment;

    public SubsPopularErrorListener(SubsFeedFragment subsFeedFragment)
    {
        this.fragment = subsFeedFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        fragment.loading = false;
    }
}
