/*
 * Volley success callback for the main feed. It parses the response's "feed" array into FeedItem
 * objects and merges them into the fragment's item list. On refresh mode 1 or an empty list it
 * replaces the list; otherwise it appends and posts a MainFeedInsertNotifier with the start index.
 * The loading flag is cleared on every response.
 */
package app.feed2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.FeedItem;

import com.android.volley.Response;

public class MainFeedResponseListener implements Response.Listener<JSONObject>
{
    public final MainFeedFragment fragment;
    /**
     * Per-request buffer of parsed items, merged into the fragment list after parsing.
     */
    public final ArrayList feedItems;
    public final int refreshMode;

    public MainFeedResponseListener(MainFeedFragment mainFeedFragment, ArrayList arrayList, int i)
    {
        this.fragment = mainFeedFragment;
        this.feedItems = arrayList;
        this.refreshMode = i;
    }

    @Override
    public void onResponse(JSONObject obj)
    {
        JSONObject jsonobj = (JSONObject)obj;
        if(jsonobj.toString() != null)
        {
            try
            {
                JSONArray jsonarray = jsonobj.getJSONArray("feed");
                for(int i = 0; i < jsonarray.length(); i++)
                {
                    JSONObject postJson = jsonarray.getJSONObject(i);
                    FeedItem item = new FeedItem();
                    item.id = Integer.valueOf(postJson.getString("id"));
                    item.name = postJson.getString("name");
                    item.text = postJson.getString("status");
                    item.imageUrl = postJson.getString("image");
                    item.profilePic = postJson.getString("profilePic");
                    item.timeStamp = postJson.getString("timeStamp");
                    item.url = postJson.getString("url");
                    feedItems.add(item);
                }

            }
            catch(JSONException jsonexception)
            {
                // Parsing stops at the first bad entry; earlier entries are still merged.
                jsonexception.printStackTrace();
            }
            if(refreshMode == 1 || fragment.items.size() <= 0)
            {
                fragment.items.clear();
                fragment.items.addAll(feedItems);
                fragment.adapter.notifyDataSetChanged();
            } else
            {
                // The size before the append is the first new position, e.g. 40 items plus 10 new
                // gives index 40.
                int i = fragment.items.size();
                fragment.items.addAll(feedItems);
                fragment.recyclerView.post(new MainFeedInsertNotifier(this, i));
            }
        }
        // Cleared outside the if, so it also runs when toString returns null.
        fragment.loading = false;
    }
}
