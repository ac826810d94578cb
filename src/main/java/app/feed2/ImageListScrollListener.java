/*
 * Scroll callback for ImageListFragment that loads the next page when the staggered grid nears its
 * end. It picks loadTrending, loadPopular or loadCategory according to the static
 * ImageListFragment.category. Each call gets a URL built with UrlBuilder from string resources,
 * the last item's timeStamp as the cursor, the fragment's page and "1". Paging only happens when
 * no load is running and the adapter holds at least 50 items.
 */
package app.feed2;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valnetra.manasu1.R;
import app.model.FeedItem;
import common.util.UrlBuilder;

public class ImageListScrollListener extends RecyclerView.OnScrollListener {
	public final ImageListFragment fragment;

	@Override
	public void onScrollStateChanged(final RecyclerView rv, final int newState) {
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		int m;
		// Every scroll resets page to 0, so each call below passes 0.
		this.fragment.page = 0;
		StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
		int visibleItemCount = manager.getChildCount();
		int totalItemCount = manager.getItemCount();
		// Only the first column's first visible position is used.
		int[] firstVisibleItems = manager.findFirstVisibleItemPositions((int[]) null);
		int pastVisibleItems = firstVisibleItems[0];

		// load the next page once the grid is scrolled close to its end
		if (!ImageListFragment.isLoading(this.fragment)) {
			// Example: 10 children, first visible item 40 and 50 items in total gives 50 >= 49, so
			// the next page loads.
			if (
					(visibleItemCount + pastVisibleItems) >= (totalItemCount - 1) &&
							pastVisibleItems >= 0 && totalItemCount >= 50
			) {
				m = ImageListFragment.getFeedItems(this.fragment).size();
				// The cursor is the last item's timeStamp, unlike FreshImagesScrollListener, which
				// uses the id.
				final FeedItem item = (FeedItem) (ImageListFragment.getFeedItems(this.fragment).
						get(m - 1));

				// Category names are compared ignoring case, so "trending dp" also selects this
				// branch.
				if (ImageListFragment.category.equalsIgnoreCase("Trending DP")) {
						this.fragment.loadTrending(
								UrlBuilder.buildWithResource(
										this.fragment,
										R.string.TAG_IMGNFRSH,
										UrlBuilder.newBuilder("kD").append(this.fragment.getString(R.string.TAG_pt)).
												append("yr")
								),
							item.timeStamp,
							this.fragment.page,
							"1"
					);
					} else if (ImageListFragment.category.equalsIgnoreCase("Popular DP" )) {
						this.fragment.loadPopular(
								UrlBuilder.buildWithResource(
										this.fragment,
										R.string.TAG_IMGNFRSH,
										UrlBuilder.newBuilder("kD").append(this.fragment.getString(R.string.TAG_pt)).
												append("yr")
								),
							item.timeStamp,
							this.fragment.page,
							"1"
					);
					} else  {
						// Every other category uses the TAG_IMGNFRSH1 resource instead of
						// TAG_IMGNFRSH and also passes the category name.
						this.fragment.loadCategory(
								UrlBuilder.buildWithResource(
										this.fragment,
										R.string.TAG_IMGNFRSH1,
										UrlBuilder.newBuilder("kD").append(this.fragment.getString(R.string.TAG_pt)).
													append("yr")
								) ,
							item.timeStamp,
							this.fragment.page,
							"1",
							ImageListFragment.category
					);
					}
			}
		}
	}

	public ImageListScrollListener(final ImageListFragment fragment) {
		this.fragment = fragment;
	}
}
