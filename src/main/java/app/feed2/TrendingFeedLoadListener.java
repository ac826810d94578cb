/*
 * Turns the "feed" array of a JSON response into FeedItems, collecting them in the list made for
 * this request, then merges them into the SubsFeedFragment's list. Mode 1, or an empty list,
 * replaces the whole list and redraws it. Otherwise the new items are appended and their range is
 * reported through TrendingFeedInsertNotifier. The loading flag is cleared at the end.
 */
package app.feed2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.FeedItem;
import com.android.volley.Response;

public class TrendingFeedLoadListener implements Response.Listener {
    public final SubsFeedFragment owner;
    public final ArrayList items;
    public final int loadMode;

    public TrendingFeedLoadListener(SubsFeedFragment owner, ArrayList items, int loadMode) {
        this.owner = owner;
        this.items = items;
        this.loadMode = loadMode;
    }

    @Override
    public void onResponse(Object object) {
        JSONObject response = (JSONObject) object;
        if (response.toString() != null) {
            try {
                JSONArray feedArray = response.getJSONArray("feed");
                // Items parsed before a JSONException stay in the list and are still merged below.
                for (int i = 0; i < feedArray.length(); i++) {
                    JSONObject feedObj = feedArray.getJSONObject(i);
                    FeedItem item = new FeedItem();
                    item.id = Integer.valueOf(feedObj.getString("id"));
                    item.name = feedObj.getString("name");
                    item.text = feedObj.getString("status");
                    item.imageUrl = feedObj.getString("image");
                    item.profilePic = feedObj.getString("profilePic");
                    item.timeStamp = feedObj.getString("timeStamp");
                    item.url = feedObj.getString("url");
                    items.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Example: with loadMode 1 and 50 items shown, a 20-item response leaves exactly those
            // 20.
            if (loadMode == 1 || SubsFeedFragment.getItems(owner).size() <= 0) {
                SubsFeedFragment.getItems(owner).clear();
                SubsFeedFragment.getItems(owner).addAll(items);
                SubsFeedFragment.getAdapter(owner).notifyDataSetChanged();
            } else {
                // The old size is the first new position: with 50 held and 20 parsed, the inserted
                // range starts at 50; the notifier is posted to run on the RecyclerView's next UI
                // pass.
                final int start = SubsFeedFragment.getItems(owner).size();
                SubsFeedFragment.getItems(owner).addAll(items);
                SubsFeedFragment.getRecyclerView(owner).post(new TrendingFeedInsertNotifier(this, start));
            }
        }
        // Runs on every response, including one that failed to parse.
        SubsFeedFragment.setLoading(owner, false);
    }
}
