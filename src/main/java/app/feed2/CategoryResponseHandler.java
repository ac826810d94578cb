/*
 * Parses the "feed" array of a JSON response into FeedItems in a list belonging to this request,
 * then merges them into the fragment's list. When mode is 1 or the fragment's list is empty, the
 * list is replaced and the adapter is told everything changed. Otherwise the new items are
 * appended and a range-insert notification is posted to the list view. The loading flag is cleared
 * last.
 */
package app.feed2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.FeedItem;
import com.android.volley.Response;

public class CategoryResponseHandler implements Response.Listener {
    public final int mode;
    public final CategoryFeedFragment fragment;
    public final ArrayList items;
    public CategoryResponseHandler(CategoryFeedFragment fragment, ArrayList items, int i) {
        this.fragment=fragment;
        this.items=items;
        mode=i;
    }
    @Override
    public void onResponse(Object jObj) {
        JSONObject response = (JSONObject) jObj;
        if (response.toString() != null) {
            try {
                // Each field is read with getString, so a missing key throws JSONException at that
                // entry; the items parsed before it are kept and still merged below.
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
                    items.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // handle data refresh
            if (mode == 1 || CategoryFeedFragment.getItems(fragment).size()<=0) {
                CategoryFeedFragment.getItems(fragment).clear();
                CategoryFeedFragment.getItems(fragment).addAll(items);
                CategoryFeedFragment.getAdapter(fragment).notifyDataSetChanged();
            } else {
                int before=CategoryFeedFragment.getItems(fragment).size();
                CategoryFeedFragment.getItems(fragment).addAll(items);
                // The notification is posted to run later on the list view, carrying the old size
                // as the start of the inserted range.
                CategoryFeedFragment.getRecyclerView(fragment).post(new PageFeedInsertRunnable(this,before));
            }
        }
        CategoryFeedFragment.setLoading(fragment, false);
    }
}
