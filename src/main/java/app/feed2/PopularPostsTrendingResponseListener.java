/*
 * Turns a JSON response into FeedItem objects collected in this request's own list, then merges
 * that list into PopularPostsFragment's feed and notifies the adapter, either by rebinding
 * everything or with a range insert posted to the RecyclerView. Afterwards it resets the
 * fragment's loading flag and dialog, which are the state PopularPostsScrollListener checks before
 * requesting another page.
 */
package app.feed2;

import java.util.ArrayList;

import app.model.FeedItem;
import com.android.volley.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends a parsed "feed" page to PopularPostsFragment's list, or fills the list when it is empty. There
 * is no refresh mode, so existing rows are never cleared while any remain.
 */
public class PopularPostsTrendingResponseListener implements Response.Listener {

    public final PopularPostsFragment fragment;
    /**
     * Filled by onResponse and read later by PopularPostsTrendingInsertNotifier as the inserted
     * count, so it must hold only this response's rows.
     */
    public final ArrayList items;

    public PopularPostsTrendingResponseListener( PopularPostsFragment fragment, ArrayList items){
        this.fragment=fragment;
        this.items=items;
    }
    @Override
    public void onResponse(Object o) {
        JSONObject response = (JSONObject) o;

        if(response.toString()!=null){
            try {
                // A missing "feed" key or field throws JSONException and stops parsing, but items
                // already added stay in the list and are still merged below.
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

            if (PopularPostsFragment.getFeedItems(fragment)!=null && PopularPostsFragment.getFeedItems(fragment).size()>0){

                // Captured before addAll so PopularPostsTrendingInsertNotifier knows where the new rows start.
                int size=PopularPostsFragment.getFeedItems(fragment).size();
                PopularPostsFragment.getFeedItems(fragment).addAll(items);
                // Posting to the RecyclerView defers the notification until after this callback
                // returns, when the list already holds the appended rows.
                PopularPostsFragment.getFeedList(fragment).post(new PopularPostsTrendingInsertNotifier(this,size));
            }else {
                // With no old rows there are no positions to keep, so the adapter is rebound in
                // full instead of being given a range insert.
                PopularPostsFragment.getFeedItems(fragment).clear();
                PopularPostsFragment.getFeedItems(fragment).addAll(items);
                PopularPostsFragment.getFeedAdapter(fragment).notifyDataSetChanged();
            }
            // Both branches clear loading and dismiss a showing dialog, so neither outlasts a
            // response.
            PopularPostsFragment.setLoading(fragment, false);
            if (fragment.loadingDialog != null) {
                if (fragment.loadingDialog.isShowing()) {
                    fragment.loadingDialog.dismiss();
                }
            }
        }else{

            // Nothing is merged here. Only the flag and the dialog are reset.
            PopularPostsFragment.setLoading(fragment, false);
            if (fragment.loadingDialog != null) {
                if (fragment.loadingDialog.isShowing()) {
                    fragment.loadingDialog.dismiss();
                }
            }
        }

    }

}
