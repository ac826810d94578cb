/*
 * Parses a trending JSON response into FeedItem objects in the constructor-supplied list and
 * merges them into LatestPostsFragment's list. The loading flag is then cleared and the progress
 * dialog dismissed. For an append, a LatestPostsTrendingInsertNotifier is posted with the old
 * size; it reports the new rows to the adapter. Unlike the page listener, this one has no replace
 * mode, so a non-empty list is always extended.
 */
package app.feed2;

import app.model.FeedItem;
import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends a parsed "feed" page to the LatestPostsFragment list, or fills the list when it is empty.
 */
public class LatestPostsTrendingResponseListener implements Response.Listener<JSONObject>
{
    public final LatestPostsFragment f;
    public final ArrayList<FeedItem> items;

    public LatestPostsTrendingResponseListener(LatestPostsFragment f, ArrayList<FeedItem> items)
    {
        this.f = f;
        this.items = items;
    }

    @Override
    public void onResponse(JSONObject response)
    {
        if (response.toString() != null)
        {
            try
            {
                JSONArray feedArray = response.getJSONArray("feed");
                // If any entry fails to parse, a JSONException ends the loop, but the entries read
                // so far stay in items and are merged below.
                for (int i = 0; i < feedArray.length(); i++)
                {
                    JSONObject feedItemObj = feedArray.getJSONObject(i);
                    FeedItem item = new FeedItem();
                    item.id = Integer.valueOf(feedItemObj.getString("id"));
                    item.name = feedItemObj.getString("name");
                    item.text = feedItemObj.getString("status");
                    item.imageUrl = feedItemObj.getString("image");
                    item.profilePic = feedItemObj.getString("profilePic");
                    item.timeStamp = feedItemObj.getString("timeStamp");
                    item.url = feedItemObj.getString("url");
                    items.add(item);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            // A non-empty list takes the append path; an empty one is cleared, filled and fully
            // refreshed instead.
            if (LatestPostsFragment.getItems(f) != null && LatestPostsFragment.getItems(f).size() > 0)
            {
                // Captured before addAll so it marks the first new row: with 40 rows and 10 new
                // ones, the notifier reports notifyItemRangeInserted(40, 10).
                int position = LatestPostsFragment.getItems(f).size();
                LatestPostsFragment.getItems(f).addAll(items);
                // The insert notification is queued on the RecyclerView and runs on a later pass,
                // after the list has grown.
                LatestPostsFragment.getRecyclerView(f).post(new LatestPostsTrendingInsertNotifier(LatestPostsTrendingResponseListener.this, position));
            }
            else
            {
                LatestPostsFragment.getItems(f).clear();
                LatestPostsFragment.getItems(f).addAll(items);
                LatestPostsFragment.getAdapter(f).notifyDataSetChanged();
            }

            // Cleared after the merge, so the scroll listener cannot fire a new request in the
            // middle of this one.
            LatestPostsFragment.setLoading(f, false);

            if (f.progressDialog != null)
            {
                if (f.progressDialog.isShowing())
                {
                    f.progressDialog.dismiss();
                }
            }
        }
        else
        {
            // Resets the same loading and dialog state as the success path, so the screen does not
            // stay stuck loading.
            LatestPostsFragment.setLoading(f, false);
            if (f.progressDialog != null)
            {
                if (f.progressDialog.isShowing())
                {
                    f.progressDialog.dismiss();
                }
            }
        }
    }
}
