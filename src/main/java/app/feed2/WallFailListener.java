/*
 * On any Volley error it just clears the fragment's loading flag and drops the error, the same as
 * WallErrorListener.
 */
package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class WallFailListener implements Response.ErrorListener
{
    public final ImageListFragment f;

    public WallFailListener(ImageListFragment f)
    {
        this.f = f;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        ImageListFragment.setLoading(f, false);
    }
}
