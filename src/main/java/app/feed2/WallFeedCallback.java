/*
 * Parses a Volley JSON feed response into FeedItem objects and merges them into the fragment's
 * feed list. Parsed items first go into the caller-supplied items list. Then either the fragment's
 * list is replaced and the whole adapter refreshed, or the items are appended and a
 * WallInsertRunnable is posted to announce only the inserted range. The loading flag is cleared at
 * the end on every path.
 */
package app.feed2;

import app.model.FeedItem;
import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallFeedCallback implements Response.Listener<JSONObject>
{
    public final ImageListFragment fragment;
    /**
     * Items are added to this list. If it already holds entries, they are merged as well, and
     * WallInsertRunnable later reads its size as the insert count.
     */
    public final ArrayList<FeedItem> items;
    /**
     * A value of 1 forces replacement of the current list; any other value appends, unless the
     * list is empty.
     */
    public final int replace;

    public WallFeedCallback(ImageListFragment fragment, ArrayList<FeedItem> items, int replace)
    {
        this.fragment = fragment;
        this.items = items;
        this.replace = replace;
    }

    @Override
    public void onResponse(JSONObject response)
    {
        if (response.toString() != null)
        {
            try
            {
                JSONArray feedArray = response.getJSONArray("feed");
                // Each entry must carry id, name, status, image, profilePic, timeStamp and url as
                // strings, and the id string is parsed into an int.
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
                // A missing key stops parsing at that entry, but the items added before it stay in
                // items and are still merged below.
                e.printStackTrace();
            }
            // An empty feed list is always replaced, so a first load refreshes the whole adapter
            // even when replace is not 1.
            if (replace == 1 || ImageListFragment.getFeedItems(fragment).size() <= 0)
            {
                ImageListFragment.getFeedItems(fragment).clear();
                ImageListFragment.getFeedItems(fragment).addAll(items);
                ImageListFragment.getAdapter(fragment).notifyDataSetChanged();
            }
            else
            {
                // The position is the old size: with 20 existing and 10 new items, the runnable
                // later calls notifyItemRangeInserted(20, 10).
                int position = ImageListFragment.getFeedItems(fragment).size();
                ImageListFragment.getFeedItems(fragment).addAll(items);
                // The notification is posted to the RecyclerView's message queue instead of being
                // called directly, so it runs later on the UI thread, after the list has already
                // grown.
                ImageListFragment.getRecyclerView(fragment).post(new WallInsertRunnable(WallFeedCallback.this, position));
            }
        }
        // This is reached after parsing and merging, including after a JSONException, so loading
        // never stays set after a response.
        ImageListFragment.setLoading(fragment, false);
    }
}
