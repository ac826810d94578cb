/*
 * Fills its own per-request list first, then moves that list into SearchPostsFragment.items by one
 * of three paths. In both outer branches it then clears the fragment's loading flag and dismisses
 * the progress dialog if it is showing.
 */
package app.feed2;

import androidx.recyclerview.widget.RecyclerView;

import app.model.FeedItem;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response handler for SearchPostsFragment requests. It parses the "feed" array into items, then merges
 * them into the fragment's list according to loadMode.
 */
public class SearchPostsResponseListener implements Response.Listener<JSONObject> {
    public final SearchPostsFragment fragment;
    /**
     * The list created in loadFeed for this request; it holds only this response's batch, and
     * SearchPostsInsertNotifier reads its size.
     */
    public final ArrayList items;
    /**
     * 1 prepends and scrolls to the top; any other value either fills an empty list or appends.
     */
    public final int loadMode;

    @Override
    public void onResponse(JSONObject obj) {
        JSONArray jSONArray;
        JSONObject jSONObject = (JSONObject) obj;
        if (jSONObject.toString() != null) {
            try {
                // A JSONException here or on any later entry ends the loop, and the entries parsed
                // before it are still merged below.
                jSONArray = jSONObject.getJSONArray("feed");
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject postJson = jSONArray.getJSONObject(i);
                    FeedItem feedItem = new FeedItem();
                    // Integer.valueOf parses the string id; non-numeric text raises
                    // NumberFormatException rather than JSONException.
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
            if (this.loadMode == 1) {
                // New items go on top and the list scrolls back to the start
                SearchPostsFragment.getItems(this.fragment).addAll(0, this.items);
                RecyclerView.Adapter adapter = SearchPostsFragment.getAdapter(this.fragment);
                int size = this.items.size();
                adapter.notifyItemRangeInserted(0, size);
                SearchPostsFragment.getRecyclerView(this.fragment).scrollToPosition(0);
            } else if (SearchPostsFragment.getItems(this.fragment) == null || SearchPostsFragment.getItems(this.fragment).size() <= 0) {
                SearchPostsFragment.getItems(this.fragment).clear();
                SearchPostsFragment.getItems(this.fragment).addAll(this.items);
                SearchPostsFragment.getAdapter(this.fragment).notifyDataSetChanged();
            } else {
                // The size before appending is the first new index: with 20 items shown and 10
                // received, the notifier reports (20, 10).
                int size = SearchPostsFragment.getItems(this.fragment).size();
                SearchPostsFragment.getItems(this.fragment).addAll(this.items);
                // The insert notice is posted to the RecyclerView's message queue rather than sent
                // at once.
                SearchPostsFragment.getRecyclerView(this.fragment).post(new SearchPostsInsertNotifier(this, size));
            }
            SearchPostsFragment.setLoading(this.fragment, false);
            if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
                this.fragment.progressDialog.dismiss();
            }
        } else {
            // Nothing is merged in this branch; only the flag and the dialog are released.
            SearchPostsFragment.setLoading(this.fragment, false);
            if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
                this.fragment.progressDialog.dismiss();
            }
        }
    }

    public SearchPostsResponseListener(SearchPostsFragment searchPostsFragment, ArrayList arrayList, int i) {
        this.fragment = searchPostsFragment;
        this.items = arrayList;
        this.loadMode = i;
    }
}
