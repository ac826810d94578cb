/*
 * Turns a Volley JSON feed response into FeedItem objects and merges them into the owning
 * ImageListFragment's list. Parsed items go into the caller-supplied results list first. The whole
 * batch then either replaces the fragment's items or is appended after them. An append is
 * announced through an InsertRangeRunnable posted to the RecyclerView, which reads results for its
 * item count.
 */
package app.feed2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.FeedItem;
import com.android.volley.Response;

public class FeedResponseListener implements Response.Listener {

	public final ImageListFragment owner;
	public final ArrayList<FeedItem> results;
	public final int replaceMode;

	public FeedResponseListener(ImageListFragment owner, ArrayList<FeedItem> results, int replaceMode) {
		this.owner = owner;
		this.results = results;
		this.replaceMode = replaceMode;
	}

	@Override
	public void onResponse(Object response) {
		JSONObject responseFeedItems = (JSONObject) response;

		if (responseFeedItems.toString() != null) {
			try {
				// A missing "feed" key or a malformed entry throws JSONException. Items parsed
				// before the failure stay in results and are still merged below.
				JSONArray jsonArray = responseFeedItems.getJSONArray("feed");

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject feedObject = jsonArray.getJSONObject(i);
					FeedItem item = new FeedItem();
					// The id comes as a string and is parsed to an int, so "42" becomes 42.
					item.id = Integer.valueOf(feedObject.getString("id"));
					item.name = feedObject.getString("name");
					item.text = feedObject.getString("status");
					item.imageUrl = feedObject.getString("image");
					item.profilePic = feedObject.getString("profilePic");
					item.timeStamp = feedObject.getString("timeStamp");
					item.url = feedObject.getString("url");

					results.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// replaceMode 1 or an empty list replaces everything. Otherwise items are appended:
			// with 20 existing and 10 new, the insert notification starts at 20 for 10 items.
			if( replaceMode == 1 || ImageListFragment.getFeedItems(owner).size() <= 0 ) {
				ImageListFragment.getFeedItems(owner).clear();
				ImageListFragment.getFeedItems(owner).addAll(results);
				ImageListFragment.getAdapter(owner).notifyDataSetChanged();
			} else {
				int pastLast = ImageListFragment.getFeedItems(owner).size();
				ImageListFragment.getFeedItems(owner).addAll(results);
				// The notification is queued on the RecyclerView rather than sent here, so it runs
				// later with the start position captured now.
				ImageListFragment.getRecyclerView(owner).post( new InsertRangeRunnable(this, pastLast) );
			}
		}
		// Runs on every path, including a parse failure, so a later fetch is not blocked.
		ImageListFragment.setLoading(owner, false);
	}

}
