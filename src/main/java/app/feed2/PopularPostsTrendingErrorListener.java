/*
 * On a failed trending request, clears PopularPostsFragment's loading flag so the scroll listener
 * can ask again, and dismisses loadingDialog if it is showing.
 */
package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PopularPostsTrendingErrorListener  implements Response.ErrorListener {
    public final PopularPostsFragment fragment;

    public PopularPostsTrendingErrorListener(PopularPostsFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        PopularPostsFragment.setLoading(fragment,false);
        if (fragment.loadingDialog != null) {
            if (fragment.loadingDialog.isShowing()) {
                fragment.loadingDialog.dismiss();
            }
        }
    }
}
