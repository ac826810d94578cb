package app.feed2;

import app.model.FeedItem;
import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged "feed" loader for FeedFragment2; replace == 1 swaps the whole list, otherwise the page is
 * appended.
 */
public class SubsPagedFeedCallback implements Response.Listener<JSONObject>
{
    public final FeedFragment2 fragment;
    public final ArrayList<FeedItem> items;
    public final int replace;

    public SubsPagedFeedCallback(FeedFragment2 fragment, ArrayList<FeedItem> items, int replace)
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
                // A missing key or wrong type stops parsing, but entries already in items are
                // still applied.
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
            // An empty list is treated like replace, so the first page always uses
            // notifyDataSetChanged.
            if (replace == 1 || FeedFragment2.getItems(fragment).size() <= 0)
            {
                FeedFragment2.getItems(fragment).clear();
                FeedFragment2.getItems(fragment).addAll(items);
                FeedFragment2.getAdapter(fragment).notifyDataSetChanged();
            }
            else
            {
                // Old size marks the first new row: 8 shown plus 4 parsed gives position 8.
                int position = FeedFragment2.getItems(fragment).size();
                FeedFragment2.getItems(fragment).addAll(items);
                // Posted so the adapter is notified later on the view's queue, not inside this
                // callback.
                FeedFragment2.getRecyclerView(fragment).post(new SubsInsertRunnable(SubsPagedFeedCallback.this, position));
            }

            // Loading is cleared and the dialog dismissed on every outcome of this response.
            FeedFragment2.setLoading(fragment, false);

            if (fragment.progressDialog != null)
            {
                if (fragment.progressDialog.isShowing())
                {
                    fragment.progressDialog.dismiss();
                }
            }
        }
        else
        {
            FeedFragment2.setLoading(fragment, false);
            if (fragment.progressDialog != null)
            {
                if (fragment.progressDialog.isShowing())
                {
                    fragment.progressDialog.dismiss();
                }
            }
        }
    }
}
