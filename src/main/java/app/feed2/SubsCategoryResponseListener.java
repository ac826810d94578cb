/*
 * Success callback for the subs fragment's category request: it parses the "feed" array into
 * FeedItem objects and merges them into the fragment's shared item list. Refresh mode 1 or an
 * empty list replaces the contents and redraws everything. Otherwise the items are appended and a
 * SubsCategoryInsertNotifier is posted with the start index. The loading flag is cleared
 * afterwards in every case.
 */
package app.feed2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.FeedItem;
import com.android.volley.Response;

public class SubsCategoryResponseListener implements Response.Listener
{
    public final SubsFeedFragment fragment;
    public final ArrayList feedItems;
    /**
     * 1 from onRefresh, 0 from onResume in the fragment.
     */
    public final int refreshMode;

    public SubsCategoryResponseListener(SubsFeedFragment subsFeedFragment, ArrayList arrayList, int i)
    {
        this.fragment = subsFeedFragment;
        this.feedItems = arrayList;
        this.refreshMode = i;
    }

    @Override
    public void onResponse(Object obj)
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
                    FeedItem image_feed = new FeedItem();
                    image_feed.id = Integer.valueOf(postJson.getString("id"));
                    image_feed.name = postJson.getString("name");
                    image_feed.text = postJson.getString("status");
                    image_feed.imageUrl = postJson.getString("image");
                    image_feed.profilePic = postJson.getString("profilePic");
                    image_feed.timeStamp = postJson.getString("timeStamp");
                    image_feed.url = postJson.getString("url");
                    feedItems.add(image_feed);
                }

            }
            catch(JSONException jsonexception)
            {
                // Entries parsed before a bad one stay in feedItems and are merged.
                jsonexception.printStackTrace();
            }
            if(refreshMode == 1 || fragment.items.size() <= 0)
            {
                fragment.items.clear();
                fragment.items.addAll(feedItems);
                fragment.adapter.notifyDataSetChanged();
            } else
            {
                // Read before addAll so it marks where the new range starts, e.g. 25 items plus 8
                // parsed gives start 25.
                int i = fragment.items.size();
                fragment.items.addAll(feedItems);
                fragment.recyclerView.post(new SubsCategoryInsertNotifier(this, i));

            }
        }
        // Cleared even when toString returns null.
        fragment.loading = false;
    }
}
