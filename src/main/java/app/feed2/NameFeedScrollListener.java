/*
 * A scroll listener for nameFragment that requests the next page when the user nears the end of
 * the list. It pages by the id of the last loaded item and picks the loader from the fragment's
 * static sortOrder.
 */
package app.feed2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.FeedItem;
import com.valnetra.manasu.Frag.nameFragment;

public class NameFeedScrollListener extends RecyclerView.OnScrollListener {

	public final nameFragment fragment;

	public NameFeedScrollListener(nameFragment fragment)
	{
		this.fragment=fragment;
	}
	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy)
	{
		// pageMode is reset to 0 on every scroll event and passed to whichever loader runs.
		fragment.pageMode= 0;
		// The cast requires the list to use a LinearLayoutManager.
		LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		int visibleItemCount = mLayoutManager.getChildCount();
		int totalItemCount = mLayoutManager.getItemCount();
		int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
		if (!nameFragment.isLoading(fragment)) {
			// Example: 4 visible children starting at position 45 in 50 items gives 49 >= 49, so a
			// load starts.
			if (visibleItemCount + pastVisiblesItems >= totalItemCount - 1) {
				if (pastVisiblesItems >= 0) {
					// Lists reporting fewer than 50 items never load more from scrolling.
					if (totalItemCount >= 50) {
						int size = nameFragment.getItems(fragment).size();
						// The last loaded item's id is the cursor sent to the loader.
						FeedItem item = (FeedItem) nameFragment.getItems(fragment).get(size - 1);
						int fvid = item.id;
						// "Trending" and "Popular" are matched ignoring case; any other value
						// loads latest.
						if (nameFragment.sortOrder.equalsIgnoreCase("Trending")) {
							fragment.loadTrending(fvid, "1", fragment.pageMode);
						} else if (nameFragment.sortOrder.equalsIgnoreCase("Popular")) {
							fragment.loadPopular(fvid, "1", fragment.pageMode);
						} else {
							fragment.loadLatest(fvid, "1", fragment.pageMode);
						}
					}
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
	}
}
