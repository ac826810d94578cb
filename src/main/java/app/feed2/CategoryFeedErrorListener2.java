package app.feed2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class CategoryFeedErrorListener2 implements Response.ErrorListener {
    public final CategoryFeedFragment2 owner;

    public CategoryFeedErrorListener2(CategoryFeedFragment2 owner) {
        this.owner = owner;
    }

    /**
     * Clears the loading flag and closes the progress dialog, so an error neither blocks paging
     * nor leaves the dialog on screen.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        CategoryFeedFragment2.setLoading(owner, false);
        if(owner.progressDialog!=null && owner.progressDialog.isShowing())
            owner.progressDialog.dismiss();
    }
}
