/*
 * Created per request by FreshImagesFragment.loadFeed with an empty batch list and the page value
 * at that moment. onResponse turns each entry of the "feed" array into a FeedItem, merges the
 * batch into the fragment's items and then clears the loading flag. If one entry is malformed,
 * parsing stops there, but the entries read before it are still merged.
 */
package app.feed2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.FeedItem;

import com.android.volley.Response;

/**
 * Parses a feed response into a fresh batch and merges it into FreshImagesFragment. Page 1 or
 * an empty list replaces; otherwise the batch is appended.
 */
public class FreshImagesResponseListener implements Response.Listener<JSONObject> {
    public final FreshImagesFragment owner;
    public final ArrayList<FeedItem> items;
    /**
     * Captured when the request was built, so later changes to the fragment's page do not affect
     * this response.
     */
    public final int page;

    public FreshImagesResponseListener(
        FreshImagesFragment owner,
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
                posts = response.getJSONArray("feed");

                for (int i = 0; i < posts.length(); i++) {
                    final JSONObject post = posts.getJSONObject(i);

                    final FeedItem item = new FeedItem();
                    // The id arrives as a string and is parsed to int. FreshImagesScrollListener
                    // sends the last item's id to fetch the next page.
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

            // An empty list is also replaced, so the first load refreshes the whole grid instead
            // of inserting a range.
            if ((page == 1) || (FreshImagesFragment.getItems(owner) == null) || (FreshImagesFragment.getItems(owner).size() <= 0)) {
                FreshImagesFragment.getItems(owner).clear();
                FreshImagesFragment.getItems(owner).addAll(items);
                FreshImagesFragment.getAdapter(owner).notifyDataSetChanged();
            } else {
                // The old size is where the new items start. Example: 30 shown and 12 new gives
                // 30, and FreshImagesInsertNotifier then passes 30 and 12.
                int positionStart = FreshImagesFragment.getItems(owner).size();
                FreshImagesFragment.getItems(owner).addAll(items);
                // Posted to the RecyclerView, so the insert notice runs on a later turn of the
                // main thread, not inside this callback.
                FreshImagesFragment.getRecyclerView(owner).post(new FreshImagesInsertNotifier(this, positionStart));
            }
        }

        // Cleared even when parsing failed, so the scroll listener can request again.
        FreshImagesFragment.setLoading(owner, false);
    }
}
