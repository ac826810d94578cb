/*
 * Turns one Trending response into FeedItem rows and merges them into TrendCategoryFragment's
 * list. Each entry of the "feed" array becomes a FeedItem added to the per-request list given at
 * construction. That list is then added to the fragment's items, with a whole-adapter refresh when
 * the list was empty and a posted ranged insert otherwise. Finally it clears the loading flag and
 * closes the dialog.
 */
package app.feed2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.FeedItem;
import com.android.volley.Response;

/**
 * Response handler for TrendCategoryFragment. It always appends, unless the fragment's list is
 * empty.
 */
public class TrendCategoryTrendingResponseListener implements Response.Listener {
    public final TrendCategoryFragment fragment;
    /**
     * Filled only by this response, so its size is the number of rows received, which the insert
     * notifier reads.
     */
    public final ArrayList items;

    @Override
    public void onResponse(Object obj) {
        JSONArray jSONArray;
        JSONObject jSONObject = (JSONObject) obj;
        if (jSONObject.toString() != null) {
            try {
                jSONArray = jSONObject.getJSONArray("feed");
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject postJson = jSONArray.getJSONObject(i);
                    FeedItem feedItem = new FeedItem();
                    // id arrives as a string and is parsed with Integer.valueOf, so "42" becomes
                    // 42; a non-numeric id throws NumberFormatException, which the catch below
                    // does not take.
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
            // An empty list gets a full notifyDataSetChanged, as there are no shown rows to keep
            // in place.
            if (TrendCategoryFragment.getItems(this.fragment) == null || TrendCategoryFragment.getItems(this.fragment).size() <= 0) {
                TrendCategoryFragment.getItems(this.fragment).clear();
                TrendCategoryFragment.getItems(this.fragment).addAll(this.items);
                TrendCategoryFragment.getAdapter(this.fragment).notifyDataSetChanged();
            } else {
                // The size is read before addAll. For example, 30 shown plus 10 received gives
                // TrendCategoryTrendingInsertNotifier a position of 30.
                int size = TrendCategoryFragment.getItems(this.fragment).size();
                TrendCategoryFragment.getItems(this.fragment).addAll(this.items);
                TrendCategoryFragment.getRecyclerView(this.fragment).post(new TrendCategoryTrendingInsertNotifier(this, size));
            }
            // Clearing loading lets the scroll listener ask for the next page.
            TrendCategoryFragment.setLoading(this.fragment, false);
            if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
                this.fragment.progressDialog.dismiss();
            }
        } else {
            TrendCategoryFragment.setLoading(this.fragment, false);
        }
    }

    public TrendCategoryTrendingResponseListener(TrendCategoryFragment trendCategoryFragment, ArrayList arrayList) {
        this.fragment = trendCategoryFragment;
        this.items = arrayList;
    }
}
