/*
 * Volley success callback for ImageFeedFragment. It turns each entry of the response's feed array
 * into a FeedItem in its own list. It then either replaces the fragment's items or appends to
 * them, and notifies the adapter to match.
 */
package app.feed2;

import java.util.ArrayList;

import app.model.FeedItem;
import com.android.volley.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageFeedResponseListener implements Response.Listener<JSONObject> {

    public final ImageFeedFragment fragment;
    /**
     * Holds only this response's parsed items; ImageInsertNotifier later reads its size as the
     * inserted count.
     */
    public final ArrayList items;
    public final int refreshMode;

    public ImageFeedResponseListener(ImageFeedFragment fragment, ArrayList items, int refreshMode){
        this.fragment=fragment;
        this.items=items;
        this.refreshMode=refreshMode;
    }

    @Override
    public void onResponse(JSONObject o) {
        JSONObject response = (JSONObject) o;
        if(response.toString()!=null){
            try {
                // A JSONException stops parsing at the failing entry, and the entries parsed
                // before it are still merged below.
                JSONArray feedArray = response.getJSONArray("feed");

                for (int i = 0; i < feedArray.length(); i++) {
                    JSONObject feedObj = feedArray.getJSONObject(i);
                    FeedItem item = new FeedItem();
                    item.id =(Integer.valueOf(feedObj.getString("id")));
                    item.name =(feedObj.getString("name"));
                    item.text =(feedObj.getString("status"));
                    item.imageUrl =(feedObj.getString("image"));
                    item.profilePic =(feedObj.getString("profilePic"));
                    item.timeStamp =feedObj.getString("timeStamp");
                    item.url=(feedObj.getString("url"));
                    items.add(item);
                }

            } catch (JSONException e) {

                e.printStackTrace();
            }
            // Replaces the list when refreshMode is 1 or nothing is shown yet; otherwise it
            // appends, for example 30 existing and 5 new rows give size 30 and an insert of 5 at
            // 30.
            if(refreshMode==1 || ImageFeedFragment.getItems(fragment).size()<=0) {
                ImageFeedFragment.getItems(fragment).clear();
                ImageFeedFragment.getItems(fragment).addAll(items);
                ImageFeedFragment.getAdapter(fragment).notifyDataSetChanged();
            }else{
                int size=ImageFeedFragment.getItems(fragment).size();
                ImageFeedFragment.getItems(fragment).addAll(items);
                // The range notification is posted to the RecyclerView's queue rather than sent
                // directly from the callback.
                ImageFeedFragment.getRecyclerView(fragment).post(new ImageInsertNotifier(this,size));
            }
        }
        // Cleared after both success and parse failure, so the next load is not blocked.
        ImageFeedFragment.setLoading(fragment,false);
    }
}
