/*
 * Turns a Volley JSON response for the all-feed fragment into FeedItem objects and merges them
 * into the fragment's shared item list. Refresh mode 1 or an empty list replaces the list and
 * redraws all of it. Otherwise the new items are appended and a LoadingInsertRunnable announces
 * only the added range. Either way the loading flag is cleared and any showing progress dialog is
 * dismissed.
 */
package app.feed2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.FeedItem;
import com.android.volley.Response;

public class LoadingFeedResponseListener
        implements Response.Listener
{
    public final AllFeedFragment fragment;
    /**
     * Holds the items parsed from this one response; they are merged into the fragment list after
     * parsing.
     */
    public final ArrayList feedItems;
    /**
     * 1 means replace the list; any other value appends when the list already has items.
     */
    public final int refreshMode;

    public LoadingFeedResponseListener(AllFeedFragment allFeedFragment, ArrayList arrayList, int i)
    {
        this.fragment = allFeedFragment;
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
                // A malformed entry stops the loop; items parsed before it are still merged below.
                jsonexception.printStackTrace();
            }

            if(refreshMode == 1 || fragment.getItems() == null || fragment.getItems().size() <= 0)
            {
                fragment.getItems().clear();
                fragment.getItems().addAll(feedItems);
                fragment.adapter.notifyDataSetChanged();

            } else
            {
                // Start index of the new range, read before the append: with 30 items and 12
                // parsed, the posted runnable reports 12 inserted at 30.
                int i = fragment.getItems().size();
                fragment.getItems().addAll(feedItems);
                fragment.recyclerView.post(new LoadingInsertRunnable(this, i));

            }
            fragment.setLoading(false);
            if(fragment.progressDialog != null && fragment.progressDialog.isShowing())
            {
                fragment.progressDialog.dismiss();
                return;
            }
        } else
        {
            // Same cleanup as the success path, without touching the list.
            fragment.setLoading(false);
            if(fragment.progressDialog != null && fragment.progressDialog.isShowing())
            {
                fragment.progressDialog.dismiss();
                return;
            }
        }
    }
}
