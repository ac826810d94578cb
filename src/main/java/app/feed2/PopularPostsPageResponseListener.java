/*
 * Turns a feed response for PopularPostsFragment into FeedItem objects in the list it was given
 * for that request, then merges them into the fragment's feedItems. Mode 1, or an empty fragment
 * list, replaces the contents and refreshes the whole adapter. Otherwise the page is appended and
 * a PopularPostsPageInsertNotifier is posted to announce only the new range. Both branches clear
 * loading and dismiss the dialog loadFeedPage showed.
 */
package app.feed2;

import app.model.FeedItem;
import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopularPostsPageResponseListener implements Response.Listener {
	public final PopularPostsFragment fragment;
	public final ArrayList items;
	public final int mode;

	@Override
	public void onResponse(final Object response) {
		final JSONObject resp = (JSONObject) response;
		if (resp.toString() != null) {
			try {
				final JSONArray array = resp.getJSONArray("feed");
				for (int i = 0; i < array.length(); i++) {
					final JSONObject o = array.getJSONObject(i);
					final FeedItem item = new FeedItem();
					item.id = Integer.valueOf(o.getString("id"));
					item.name = o.getString("name");
					item.text = o.getString("status");
					item.imageUrl = o.getString("image");
					item.profilePic = o.getString("profilePic");
					item.timeStamp = o.getString("timeStamp");
					item.url = o.getString("url");
					this.items.add(item);
				}
			} catch (final JSONException jsone) {
				// A parse error stops the loop; rows read before it are still merged below.
				jsone.printStackTrace();
			}
		if (mode == 1 || PopularPostsFragment.getFeedItems(this.fragment).size() <= 0) {
		        PopularPostsFragment.getFeedItems(this.fragment).clear();
		        PopularPostsFragment.getFeedItems(this.fragment).addAll(items);
		        PopularPostsFragment.getFeedAdapter(this.fragment).notifyDataSetChanged();
			} else {
				// The size before appending becomes the insert index: 30 shown plus 10 new gives
				// an insert of 10 rows at 30.
				final int lastPosition = PopularPostsFragment.getFeedItems(this.fragment).size();
				PopularPostsFragment.getFeedItems(this.fragment).addAll(this.items);
				PopularPostsFragment.getFeedList(this.fragment).post(new PopularPostsPageInsertNotifier(this, lastPosition));
			}
			// Clearing loading lets another page request start.
			PopularPostsFragment.setLoading(this.fragment, false);
			if (
				this.fragment.loadingDialog != null &&
				this.fragment.loadingDialog.isShowing()
			) {
				this.fragment.loadingDialog.dismiss();
			}
		} else {
			PopularPostsFragment.setLoading(this.fragment, false);
			if (
				this.fragment.loadingDialog != null &&
				this.fragment.loadingDialog.isShowing()
			) {
				this.fragment.loadingDialog.dismiss();
			}
		}
	}

	public PopularPostsPageResponseListener(final PopularPostsFragment fragment, final ArrayList items, final int mode) {
		this.fragment = fragment;
		this.items = items;
		this.mode = mode;
	}
}
