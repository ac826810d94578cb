/*
 * Volley error callback for feed requests that only clears the fragment's loading flag. The error
 * itself is ignored, and the list keeps its current items.
 */
package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class WallErrorListener implements Response.ErrorListener
{
    public final ImageListFragment fragment;

    public WallErrorListener(ImageListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        ImageListFragment.setLoading(fragment, false);
    }
}
