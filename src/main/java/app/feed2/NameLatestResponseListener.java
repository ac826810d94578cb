/*
 * Parses a latest-posts JSON response into FeedItem objects in the constructor-supplied list and
 * merges them into nameFragment's list. Mode 1 prepends the page and scrolls to the top. Other
 * modes append to a non-empty list and post a NameLatestInsertNotifier for the new range, or fill
 * an empty list with a full refresh. The loading flag is cleared whether or not the response is
 * merged.
 */
package app.feed2;

import com.valnetra.manasu.Frag.nameFragment;
import app.model.FeedItem;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NameLatestResponseListener implements Response.Listener<JSONObject> {
	/**
	 * A value of 1 selects prepending; any other value appends or fills.
	 */
	public final int mode;
	public final ArrayList items;
	public final nameFragment fragment;

	@Override
	public void onResponse(final JSONObject response) {
		final JSONObject resp = (JSONObject) response;
		if (resp.toString() != null) {
			try {
				final JSONArray array = resp.getJSONArray("feed");
				// A JSONException at any entry ends the loop; the entries parsed before it are
				// still merged.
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
				jsone.printStackTrace();
			}
			// Prepended rows take indices 0 to items.size() - 1, which is exactly the range given
			// to the adapter.
			if (this.mode == 1) {
				nameFragment.getItems(this.fragment).addAll(
					0,
					this.items
				);
				nameFragment.getCardAdapter(this.fragment).
					notifyItemRangeInserted(0, this.items.size());
				// Scrolls to the top so the newly prepended rows are shown.
				nameFragment.getRecyclerView(this.fragment).scrollToPosition(0);
			} else if (
				nameFragment.getItems(this.fragment) != null &&
					nameFragment.getItems(this.fragment).size() > 0
			) {
				// Size taken before appending, so NameLatestInsertNotifier can find the inserted
				// range.
				final int lastPosition = nameFragment.getItems(this.fragment).size();
				nameFragment.getItems(this.fragment).addAll(this.items);
				nameFragment.getRecyclerView(this.fragment).post(new NameLatestInsertNotifier(this, lastPosition));
			} else {
				// An empty list is cleared and filled, then the whole adapter is refreshed.
				nameFragment.getItems(this.fragment).clear();
				nameFragment.getItems(this.fragment).addAll(this.items);
				nameFragment.getCardAdapter(this.fragment).notifyDataSetChanged();
			}
		}
		// Runs on every call, after the merge.
		nameFragment.setLoading(this.fragment, false);
	}

	public NameLatestResponseListener(final nameFragment fragment, final ArrayList items, final int mode) {
		this.fragment = fragment;
		this.items = items;
		this.mode = mode;
	}
}
