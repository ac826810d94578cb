/*
 * Parses a feed response into FeedItem objects and merges them into the fragment's list. A load
 * mode of 1 or an empty list replaces the contents and refreshes the whole adapter; otherwise the
 * items are appended and the insertion is reported later through RecentInsertNotifier. The loading
 * flag is cleared at the end.
 */
package app.feed2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.FeedItem;

import com.android.volley.Response;

public class RecentResponseListener implements Response.Listener<JSONObject> {
    public final FeedCardFragment fragment;
    public final ArrayList items;
    public final int loadMode;

    @Override
    public void onResponse(JSONObject obj) {
        JSONArray jSONArray;
        JSONObject jSONObject = (JSONObject) obj;
        if (jSONObject.toString() != null) {
            try {
                jSONArray = jSONObject.getJSONArray("feed");
                // Each entry's fields are read as strings; a missing key throws JSONException,
                // which ends the loop but keeps the items added before it.
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject postJson = jSONArray.getJSONObject(i);
                    FeedItem feedItem = new FeedItem();
                    feedItem.id = Integer.valueOf(postJson.getString("id"));
                    feedItem.name = postJson.getString("name");
                    feedItem.text = postJson.getString("status");
                    feedItem.imageUrl = postJson.getString("image");
                    feedItem.profilePic = postJson.getString("profilePic");
                    feedItem.timeStamp = postJson.getString("timeStamp");
                    feedItem.url = postJson.getString("url");
                    this.items.add(feedItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (this.loadMode == 1 || FeedCardFragment.getItems(this.fragment) == null || FeedCardFragment.getItems(this.fragment).size() <= 0) {
                FeedCardFragment.getItems(this.fragment).clear();
                FeedCardFragment.getItems(this.fragment).addAll(this.items);
                FeedCardFragment.getAdapter(this.fragment).notifyDataSetChanged();
            } else {
                // The size is read before addAll so RecentInsertNotifier knows where the new page
                // starts.
                int size = FeedCardFragment.getItems(this.fragment).size();
                FeedCardFragment.getItems(this.fragment).addAll(this.items);
                // Posting defers the notifier to the RecyclerView's message queue; with 50 items
                // already shown and 20 parsed, it receives start 50.
                FeedCardFragment.getRecyclerView(this.fragment).post(new RecentInsertNotifier(this, size));
            }
        }
        // Runs after either merge branch, and also when parsing stopped on a JSONException, so
        // paging can request again.
        FeedCardFragment.setLoading(this.fragment, false);
    }

    public RecentResponseListener(FeedCardFragment feedCardFragment, ArrayList arrayList, int i) {
        this.fragment = feedCardFragment;
        this.items = arrayList;
        this.loadMode = i;
    }
}
