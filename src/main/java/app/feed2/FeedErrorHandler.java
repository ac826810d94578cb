package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FeedErrorHandler implements Response.ErrorListener {
    public final ImageFeedFragment2 fragment;
    public FeedErrorHandler(ImageFeedFragment2 fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // On a failed request only loading is cleared, and the item list is left unchanged.
        ImageFeedFragment2.setLoading(fragment,false);
    }
}
