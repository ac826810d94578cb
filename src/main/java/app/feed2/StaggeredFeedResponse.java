/*
 * Turns one Volley JSON reply into FeedItem objects and merges them into a StaggeredFeedFragment.
 * Each entry of the "feed" array fills the per-request list. That list then replaces the
 * fragment's list on page 1 or when the fragment's list is empty; otherwise it is appended, with a
 * StaggeredInsertTask posted to notify the adapter of the range.
 */
package app.feed2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.FeedItem;

import com.android.volley.Response;

public class StaggeredFeedResponse implements Response.Listener<JSONObject> {
    public final StaggeredFeedFragment owner;
    public final ArrayList<FeedItem> items;
    public final int page;

    public StaggeredFeedResponse(
        StaggeredFeedFragment owner,
        ArrayList<FeedItem> items,
        int page
    ) {
        this.owner = owner;
        this.items = items;
        this.page = page;
    }

    @Override public void onResponse(final JSONObject o) {
        final JSONObject response = (JSONObject) o;

        if (response.toString() != null) {
            JSONArray posts = null;

            try {
                // A missing "feed" array or a missing field throws JSONException and ends parsing.
                // Entries added before it are still merged below: if entry 3 lacks "url", entries
                // 0 to 2 are kept.
                posts = response.getJSONArray("feed");

                for (int i = 0; i < posts.length(); i++) {
                    final JSONObject post = posts.getJSONObject(i);

                    final FeedItem item = new FeedItem();
                    // A non-numeric id throws NumberFormatException, which the JSONException catch
                    // below does not handle.
                    item.id = Integer.valueOf(post.getString("id"));
                    item.name = post.getString("name");
                    item.text = post.getString("status");
                    item.imageUrl = post.getString("image");
                    item.profilePic = post.getString("profilePic");
                    item.timeStamp = post.getString("timeStamp");
                    item.url = post.getString("url");
                    items.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Replaces the whole list and redraws everything. Example: page 1 with 20 items shown
            // and 10 parsed leaves exactly those 10.
            if ((page == 1) || (StaggeredFeedFragment.getItems(owner).size() <= 0)) {
                StaggeredFeedFragment.getItems(owner).clear();
                StaggeredFeedFragment.getItems(owner).addAll(items);
                StaggeredFeedFragment.getAdapter(owner).notifyDataSetChanged();
            } else {
                // The old size is where the new items start. Example: 20 shown and 10 new gives
                // 20, and StaggeredInsertTask then passes 20 and 10.
                int positionStart = StaggeredFeedFragment.getItems(owner).size();
                StaggeredFeedFragment.getItems(owner).addAll(items);
                // The insert notice is posted to run after this callback, once the items are
                // already in the list.
                StaggeredFeedFragment.getRecyclerView(owner).post(new StaggeredInsertTask(this, positionStart));
            }
        }

        // Reached whenever the code above completes normally, so loading is cleared whichever
        // branch ran.
        StaggeredFeedFragment.setLoading(owner, false);
    }
}
