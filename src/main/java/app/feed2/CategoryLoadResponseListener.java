/*
 * Each response is parsed into this listener's own results list, which is then either copied over
 * the owner's items or appended to them, and the loading flag is cleared afterwards.
 */
package app.feed2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.FeedItem;
import com.android.volley.Response;

/**
 * Parses a category feed response for a CategoryFeedFragment. Mode 1 or an empty list replaces
 * the shown list, other modes append to it; the loading dialog is closed either way.
 */
public class CategoryLoadResponseListener implements Response.Listener {
    public final CategoryFeedFragment owner;
    /**
     * Holds only this response's posts; CategoryLoadInsertNotifier later reads its size as the
     * inserted count.
     */
    public final ArrayList results;
    public final int mode;

    public CategoryLoadResponseListener(CategoryFeedFragment owner, ArrayList results, int mode) {
        this.owner = owner;
        this.results = results;
        this.mode = mode;
    }

    @Override
    public void onResponse(Object jObj) {
        JSONObject response = (JSONObject) jObj;
        if (response.toString() != null) {
            try {
                JSONArray feed = response.getJSONArray("feed");
                for (int i = 0; i < feed.length(); i++) {
                    JSONObject o = feed.getJSONObject(i);
                    FeedItem item = new FeedItem();
                    item.id = Integer.valueOf(o.getString("id"));
                    item.name = o.getString("name");
                    item.text = o.getString("status");
                    item.imageUrl = o.getString("image");
                    item.profilePic = o.getString("profilePic");
                    item.timeStamp = o.getString("timeStamp");
                    item.url = o.getString("url");
                    results.add(item);
                }
            } catch (JSONException e) {
                // A missing key ends the loop at that post, but posts already parsed are still
                // merged below.
                e.printStackTrace();
            }
            // Example: mode 0 with nothing shown still replaces, so the first page fills the list
            // with one notifyDataSetChanged.
            if (mode == 1 || CategoryFeedFragment.getItems(owner).size() <= 0) {
                CategoryFeedFragment.getItems(owner).clear();
                CategoryFeedFragment.getItems(owner).addAll(results);
                CategoryFeedFragment.getAdapter(owner).notifyDataSetChanged();
            } else {
                // Example: 20 shown and 10 parsed gives before 20, reported later as 10 rows
                // inserted at 20.
                int before = CategoryFeedFragment.getItems(owner).size();
                CategoryFeedFragment.getItems(owner).addAll(results);
                // Posted, so the insert is reported after this callback returns.
                CategoryFeedFragment.getRecyclerView(owner).post(new CategoryLoadInsertNotifier(this, before));
            }
        }
        // Reached even when parsing stopped partway.
        CategoryFeedFragment.setLoading(owner, false);
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
    }
}
