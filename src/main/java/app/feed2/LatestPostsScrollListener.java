/*
 * Watches scrolling of LatestPostsFragment's list and starts fetching the next page when no load
 * is in flight and the last rows come into view. The shared LatestPostsFragment.feedSort picks the
 * request. For Trending, the last loaded item's timestamp goes to fetchFeed; any other sort calls
 * fetchImages with a URL built from string resources and fixed text.
 */
package app.feed2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnetra.manasu1.R;
import app.model.FeedItem;
import common.util.UrlBuilder;

/**
 * Requests the next LatestPostsFragment page when the list nears its end.
 */
public class LatestPostsScrollListener extends RecyclerView.OnScrollListener {
	public final LatestPostsFragment fragment;

	/**
	 * Does nothing on state changes; only onScrolled triggers loading.
	 */
	@Override
	public void onScrollStateChanged(final RecyclerView rv, final int newState) {
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		// Reset on every scroll event, so both fetch calls below always receive a page index of 0.
		this.fragment.pageIndex = 0;
		int m;
		LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		int visibleItemCount = layoutManager.getChildCount();
		int totalItemCount = layoutManager.getItemCount();
		int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

		// load the next page once the list is scrolled close to its end
		if (!LatestPostsFragment.isLoading(this.fragment)) {
			// With 50 items, first visible 45 and 4 visible, 45 + 4 = 49 >= 49, so a page loads.
			// Lists under 50 items never page, and a first position of -1 (no visible row) is
			// skipped.
			if (
					(visibleItemCount + pastVisibleItems) >= (totalItemCount - 1) &&
							pastVisibleItems >= 0 && totalItemCount >= 50
			) {
				m = LatestPostsFragment.getItems(this.fragment).size();
				final String ts = ((FeedItem) (LatestPostsFragment.getItems(this.fragment).
						get(m - 1))).timeStamp;

				// Compared case-insensitively against the static feedSort shared by all
				// LatestPostsFragment instances.
				if (LatestPostsFragment.feedSort.equalsIgnoreCase("Trending")) {
						this.fragment.fetchFeed(
								ts,
									this.fragment.pageIndex,
								LatestPostsFragment.feedSource
						);
				} else  {
						this.fragment.fetchImages(
								UrlBuilder.buildWithResource(
									this.fragment,
									R.string.TAG_IMGNFRSH,
									UrlBuilder.newBuilder("ksSP").append(
										this.fragment.getString(R.string.TAG_pp)).append("yr")
							) ,
							this.fragment.pageIndex,
							this.fragment.pageIndex,
							"0"
						);
				}
			}
		}
	}

	public LatestPostsScrollListener(final LatestPostsFragment fragment) {
		this.fragment = fragment;
	}
}
