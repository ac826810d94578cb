/*
 * Parses a photo feed response into FeedItem objects and merges them into PhotoFeedFragment's
 * items. Mode 1 or an empty list replaces the contents; otherwise the page is appended and only
 * the new range is announced.
 */
package app.feed2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.FeedItem;

import com.android.volley.Response;

public class PhotoFeedResponseListener implements Response.Listener<JSONObject> {
    public final int mode;
    public final ArrayList items;
    public final PhotoFeedFragment fragment;
    public PhotoFeedResponseListener(PhotoFeedFragment fragment, ArrayList items, int i) {
        this.fragment=fragment;
        this.items=items;
        mode=i;
    }
    @Override
    public void onResponse(JSONObject jObj) {
        JSONObject response = (JSONObject) jObj;
        if (response.toString() != null) {
            try {
                JSONArray feed = response.getJSONArray("feed");
                for (int i = 0; i < feed.length(); i++) {
                    JSONObject o = feed.getJSONObject(i);
                    FeedItem item = new FeedItem();
                    // The id arrives as a string and goes through Integer.valueOf, whose
                    // NumberFormatException is not caught by the JSONException handler below.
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
                // Parsing stops at the first JSONException; rows read before it stay in the page
                // list and are still merged.
                e.printStackTrace();
            }
            // handle data refresh
            if (mode == 1 || PhotoFeedFragment.getItems(fragment).size()<=0) {
                PhotoFeedFragment.getItems(fragment).clear();
                PhotoFeedFragment.getItems(fragment).addAll(items);
                PhotoFeedFragment.getAdapter(fragment).notifyDataSetChanged();
            } else {
                // With 20 rows already shown and 10 new, before is 20 and the posted
                // PhotoFeedInsertNotifier reports 10 rows inserted at 20.
                int before=PhotoFeedFragment.getItems(fragment).size();
                PhotoFeedFragment.getItems(fragment).addAll(items);
                PhotoFeedFragment.getRecyclerView(fragment).post(new PhotoFeedInsertNotifier(this,before));
            }
        }
        // Runs after every response, even when parsing failed, so a later scroll can load again.
        PhotoFeedFragment.setLoading(fragment, false);
    }
}
