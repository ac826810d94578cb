/*
 * Receives the JSON reply to TrendCategoryFragment.loadFeedPage and turns each entry of its "feed"
 * array into a FeedItem in a per-request list. It then merges that list into the fragment's shared
 * list. Depending on loadMode and whether the list is empty, it prepends, appends or replaces. It
 * ends by clearing the loading flag and closing the dialog, so scrolling can request again.
 */
package app.feed2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.FeedItem;
import com.android.volley.Response;

/**
 * Merges a parsed page into TrendCategoryFragment's list. loadMode comes from the sortKey argument
 * of loadFeedPage, which is 1 on pull-to-refresh.
 */
public class TrendCategoryPageResponseListener implements Response.Listener {
    public final TrendCategoryFragment owner;
    /**
     * Filled by onResponse, and read again after the post by TrendCategoryPageInsertNotifier for
     * its inserted count.
     */
    public final ArrayList items;
    public final int loadMode;

    public TrendCategoryPageResponseListener(TrendCategoryFragment owner, ArrayList items, int loadMode) {
        this.owner = owner;
        this.items = items;
        this.loadMode = loadMode;
    }

    @Override
    public void onResponse(Object object) {
        JSONObject response = (JSONObject) object;
        if (response.toString() != null) {
            try {
                // A missing key ends parsing at that entry. Entries already added are still merged
                // below.
                JSONArray feedArray = response.getJSONArray("feed");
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
            // Mode 1 prepends, so a refreshed batch of 5 takes positions 0 to 4 above the current
            // items.
            if (loadMode == 1) {
                TrendCategoryFragment.getItems(owner).addAll(0, items);
                TrendCategoryFragment.getAdapter(owner).notifyItemRangeInserted(0, items.size());
                // Jumps to the top so the newly prepended items are the ones on screen.
                TrendCategoryFragment.getRecyclerView(owner).scrollToPosition(0);
            } else if (TrendCategoryFragment.getItems(owner).size() > 0) {
                // Captured before addAll. With 30 items held and 10 parsed, start is 30 and the
                // new items take positions 30 to 39.
                final int start = TrendCategoryFragment.getItems(owner).size();
                TrendCategoryFragment.getItems(owner).addAll(items);
                // The range notify runs in a later main-loop pass through the RecyclerView's
                // queue, not inside this callback.
                TrendCategoryFragment.getRecyclerView(owner).post(new TrendCategoryPageInsertNotifier(this, start));
            } else {
                // Reached only when loadMode is not 1 and the list is empty, so the batch becomes
                // the whole list and a full redraw is requested.
                TrendCategoryFragment.getItems(owner).clear();
                TrendCategoryFragment.getItems(owner).addAll(items);
                TrendCategoryFragment.getAdapter(owner).notifyDataSetChanged();
            }
            // The loading flag and dialog are reset on every response, in both branches.
            TrendCategoryFragment.setLoading(owner, false);
            if(owner.progressDialog!=null && owner.progressDialog.isShowing())
                owner.progressDialog.dismiss();
        }else{
            // The same reset is done here, so the loading flag is cleared on this path too.
            TrendCategoryFragment.setLoading(owner, false);
            if(owner.progressDialog!=null && owner.progressDialog.isShowing())
                owner.progressDialog.dismiss();
        }
    }
}
