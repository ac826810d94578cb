/*
 * Parses a JSON feed response into FeedItem objects in the constructor-supplied list and merges
 * them into LinearFeedFragment's list. Mode 1 puts them at the top and scrolls there. Any other
 * mode appends to a non-empty list, reported by a posted InsertedRangeNotifier, or fills an empty
 * list with a full refresh. The loading flag is cleared at the end of every call.
 */
package app.feed2;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.FeedItem;

public class LinearFeedResponseListener implements Response.Listener<JSONObject> {
    public final int mode;
    public final ArrayList items;
    public final LinearFeedFragment fragment;
    /**
     * The third argument becomes mode; 1 means prepend, anything else appends or fills.
     */
    public LinearFeedResponseListener(LinearFeedFragment fragment, ArrayList items, int i) {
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
                // A JSONException stops the loop at the bad entry; entries already parsed are kept
                // and still merged.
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
            // Prepending: with 3 new items, they take positions 0 to 2, the adapter is told about
            // range (0, 3), and the list scrolls to the top so they are visible.
            if(mode == 1){
                LinearFeedFragment.getItems(fragment).addAll(0,items);
                LinearFeedFragment.getAdapter(fragment).notifyItemRangeInserted(0,items.size());
                LinearFeedFragment.getRecyclerView(fragment).scrollToPosition(0);
            }
            else{
                // handle data refresh
                if (LinearFeedFragment.getItems(fragment) != null && LinearFeedFragment.getItems(fragment).size() > 0) {
                    // before is the old size. InsertedRangeNotifier passes before and the page
                    // size.
                    int before = LinearFeedFragment.getItems(fragment).size();
                    // The old size stored in before is the index of the first appended row.
                    LinearFeedFragment.getItems(fragment).addAll(items);
                    LinearFeedFragment.getRecyclerView(fragment).post(new InsertedRangeNotifier(this, before));
                }
                else{
                    // An empty list is filled and fully refreshed rather than range-notified.
                    LinearFeedFragment.getItems(fragment).clear();
                    LinearFeedFragment.getItems(fragment).addAll(items);
                    LinearFeedFragment.getAdapter(fragment).notifyDataSetChanged();
                }
            }
        }

        // Runs after the merge on every call, so a later load can start.
        LinearFeedFragment.setLoading(fragment, false);
    }
}
