/*
 * Parses a trending JSON response into FeedItem objects in the constructor-supplied list and
 * merges them into nameFragment's list. Mode 1 prepends and scrolls to the top. Other modes append
 * to a non-empty list, with a NameTrendingInsertNotifier posted to report the new rows, or fill an
 * empty list and refresh the adapter. The loading flag is cleared after every response.
 */
package app.feed2;

import com.valnetra.manasu.Frag.nameFragment;

import java.util.ArrayList;

import app.model.FeedItem;
import com.android.volley.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NameTrendingResponseListener implements Response.Listener<JSONObject> {
	public final nameFragment fragment;
	public final ArrayList items;
	public final int mode;
	
	public NameTrendingResponseListener(nameFragment fragment, ArrayList items, int mode){
		this.fragment=fragment;
		this.items=items;
		this.mode=mode;
	}
	
	@Override
	public void onResponse(JSONObject o) {
		JSONObject response = (JSONObject) o;
        if(response.toString()!=null){
			try {
				JSONArray feedArray = response.getJSONArray("feed");
				// A JSONException leaves the loop at the failing entry; items added before it are
				// still merged below.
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

            // Prepends the page so its rows occupy indices 0 through items.size() - 1.
            if(mode==1){
				nameFragment.getItems(fragment).addAll(0,items);
				nameFragment.getCardAdapter(fragment).notifyItemRangeInserted(0,items.size());
				nameFragment.getRecyclerView(fragment).scrollToPosition(0);
			}else if (nameFragment.getItems(fragment) != null && nameFragment.getItems(fragment).size() > 0) {
				// The size before appending is where the new rows begin.
				int size = nameFragment.getItems(fragment).size();
				nameFragment.getItems(fragment).addAll(items);
				nameFragment.getRecyclerView(fragment).post(new NameTrendingInsertNotifier(this, size));
			} else {
				// An empty list gets the page and a full adapter refresh.
				nameFragment.getItems(fragment).clear();
				nameFragment.getItems(fragment).addAll(items);
				nameFragment.getCardAdapter(fragment).notifyDataSetChanged();
			}
        }
		nameFragment.setLoading(fragment,false);
	}
}
