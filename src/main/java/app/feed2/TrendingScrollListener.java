package app.feed2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnetra.manasu1.R;
import app.model.FeedItem;
import common.util.UrlBuilder;

/**
 * Requests the next FeedFragment2 page when the list nears its end.
 */
public class TrendingScrollListener extends RecyclerView.OnScrollListener {
	public final FeedFragment2 fragment;

	@Override
	public void onScrollStateChanged(final RecyclerView rv, final int newState) {
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		// Reset to 0 on every scroll event, so each request below sends page 0.
		this.fragment.pageIndex = 0;
		int m;
		LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		int visibleItemCount = layoutManager.getChildCount();
		int totalItemCount = layoutManager.getItemCount();
		int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

		// load the next page once the list is scrolled close to its end
		if (!FeedFragment2.isLoading(this.fragment)) {
			// Example with 50 items: 10 visible + 39 past = 49 >= 49 fires. Lists under 50 items
			// never page.
			if (
					(visibleItemCount + pastVisibleItems) >= (totalItemCount - 1) &&
							pastVisibleItems >= 0 && totalItemCount >= 50
			) {
				m = FeedFragment2.getItems(this.fragment).size();
				// The last loaded item's timeStamp is passed on as ts.
				final String ts = ((FeedItem) (FeedFragment2.getItems(this.fragment).
						get(m - 1))).timeStamp;

				// Compared case-insensitively against the static feedSort shared by all
				// FeedFragment2 instances.
				if (FeedFragment2.feedSort.equalsIgnoreCase("Trending")) {
						this.fragment.fetchFeed(
								ts,
									this.fragment.pageIndex,
								FeedFragment2.feedSource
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

	public TrendingScrollListener(final FeedFragment2 fragment) {
		this.fragment = fragment;
	}
}
