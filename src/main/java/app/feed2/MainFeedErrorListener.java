/*
 * Volley error callback for the main feed fragment; it only clears the fragment's loading flag and
 * leaves items and views as they are.
 */
package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MainFeedErrorListener implements Response.ErrorListener
{
    public final MainFeedFragment fragment;

    public MainFeedErrorListener(MainFeedFragment mainFeedFragment)
    {
        this.fragment = mainFeedFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        fragment.loading = false;
    }
}
