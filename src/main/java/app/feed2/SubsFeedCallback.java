package app.feed2;

import app.model.FeedItem;
import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends a parsed "feed" page to the FeedFragment2 list, or fills the list when it is empty.
 */
public class SubsFeedCallback implements Response.Listener<JSONObject>
{
    public final FeedFragment2 f;
    public final ArrayList<FeedItem> items;

    public SubsFeedCallback(FeedFragment2 f, ArrayList<FeedItem> items)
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
                // A missing key or wrong type stops parsing, but entries already added to items
                // are still applied below.
                JSONArray feedArray = response.getJSONArray("feed");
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

            if (FeedFragment2.getItems(f) != null && FeedFragment2.getItems(f).size() > 0)
            {
                // New rows start at the old size: 12 shown plus 5 parsed gives position 12.
                int position = FeedFragment2.getItems(f).size();
                FeedFragment2.getItems(f).addAll(items);
                // Posted so the adapter is notified on a later message of the view's queue, not
                // inside this callback.
                FeedFragment2.getRecyclerView(f).post(new TrendingInsertNotifier(SubsFeedCallback.this, position));
            }
            else
            {
                FeedFragment2.getItems(f).clear();
                FeedFragment2.getItems(f).addAll(items);
                FeedFragment2.getAdapter(f).notifyDataSetChanged();
            }

            // Loading is cleared and the dialog dismissed on every outcome of this response.
            FeedFragment2.setLoading(f, false);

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
            FeedFragment2.setLoading(f, false);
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
