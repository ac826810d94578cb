/*
 * Fetches the next category page as the user nears the end of a CategoryFeedFragment list. On each
 * scroll it checks the layout position against the item count. It then picks a fetch call by the
 * fragment's static category name and passes the last loaded item as the paging cursor. It relies
 * on the fragment's loading flag to avoid overlapping requests.
 */
package app.feed2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.FeedItem;
import com.valnetra.manasu1.R;

/**
 * Implementation of On Scroll Fetching Listener, do category feed fetch.
 *
 */
public class FeedScrollListener extends RecyclerView.OnScrollListener {
	public final CategoryFeedFragment feed;

	public FeedScrollListener(CategoryFeedFragment feed) {
		this.feed = feed;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		feed.page = 0;
		LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		int visibleItemCount = layoutManager.getChildCount();
		int totalItemCount = layoutManager.getItemCount();
		int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

		// Triggers within one item of the end. With 5 visible, the first at 44 and 50 total, 5 +
		// 44 = 49 ≥ 49, so a fetch starts.
		if (!CategoryFeedFragment.isLoading(feed) && (visibleItemCount + pastVisibleItems) >= (totalItemCount-1)) {
			// A first position of -1 means nothing is laid out. Lists under 50 items never page
			// further.
			if( pastVisibleItems >= 0 && totalItemCount >= 50) {
				int itemCount = CategoryFeedFragment.getItems(feed).size();
				FeedItem item = (FeedItem) CategoryFeedFragment.getItems(feed).get(itemCount-1);
				// Trending and popular lists page by the last item's timestamp. Every other
				// category pages by the last item's id.
				if( CategoryFeedFragment.category.equalsIgnoreCase("Trending DP")) {
					String timeStamp = item.timeStamp;
					String API = "kD" + feed.getString(R.string.TAG_pt) + "yr" + feed.getString(R.string.TAG_IMGNFRSH);
					feed.fetchTrending(API, timeStamp, feed.page, "1");
				} else if( CategoryFeedFragment.category.equalsIgnoreCase("Popular DP")) {
					String timeStamp = item.timeStamp;
					String API = "kD" + feed.getString(R.string.TAG_pt) + "yr" + feed.getString(R.string.TAG_IMGNFRSH);
					feed.fetchPopular(API, timeStamp, feed.page, "1");
				} else {
					int lastItemId = item.id;
					String API = feed.getString(R.string.TAG_kp) + feed.getString(R.string.TAG_IMGCAT) + "T" + "yr" + feed.getString(R.string.TAG_IMGNFRSH);
					feed.fetchCategory(API, "imgsms", lastItemId, CategoryFeedFragment.category, "1", feed.page);
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

	}
}
