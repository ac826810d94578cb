/*
 * Turns a JSON page of posts into FeedItem objects and merges them into LatestPostsFragment's
 * list, then clears the loading flag and dismisses the progress dialog. Parsing fills the items
 * list given to the constructor. The merge either swaps the fragment's list and refreshes the
 * whole adapter, or appends the page and posts a LatestPostsPageInsertNotifier to report the
 * inserted range. That notifier counts items.size() when it runs, so the list should hold only
 * this page.
 */
package app.feed2;

import app.model.FeedItem;
import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged "feed" loader for LatestPostsFragment; replace == 1 swaps the whole list, otherwise the page is
 * appended.
 */
public class LatestPostsPageResponseListener implements Response.Listener<JSONObject>
{
    public final LatestPostsFragment fragment;
    public final ArrayList<FeedItem> items;
    public final int replace;

    public LatestPostsPageResponseListener(LatestPostsFragment fragment, ArrayList<FeedItem> items, int replace)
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
                // A JSONException, such as a missing key, ends the loop early; items parsed before
                // it stay in the list and are still merged below.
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
            // An empty fragment list is handled like a replace, so the first page always goes
            // through notifyDataSetChanged and never through a range insert.
            if (replace == 1 || LatestPostsFragment.getItems(fragment).size() <= 0)
            {
                LatestPostsFragment.getItems(fragment).clear();
                LatestPostsFragment.getItems(fragment).addAll(items);
                LatestPostsFragment.getAdapter(fragment).notifyDataSetChanged();
            }
            else
            {
                // The old size is the first inserted index: with 50 rows and a 20-item page, the
                // notifier later calls notifyItemRangeInserted(50, 20).
                int position = LatestPostsFragment.getItems(fragment).size();
                LatestPostsFragment.getItems(fragment).addAll(items);
                // Posting puts the adapter notification on the view's message queue, so it runs on
                // a later pass after the list has already grown.
                LatestPostsFragment.getRecyclerView(fragment).post(new LatestPostsPageInsertNotifier(LatestPostsPageResponseListener.this, position));
            }

            // Cleared only after the merge, so a scroll cannot start the next page while this one
            // is still being added.
            LatestPostsFragment.setLoading(fragment, false);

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
            LatestPostsFragment.setLoading(fragment, false);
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
