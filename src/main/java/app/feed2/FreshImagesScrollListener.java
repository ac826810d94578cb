/*
 * Scroll callback that requests the next page for FreshImagesFragment once the staggered grid
 * shows its end. It sends the id of the last loaded item as the cursor with direction 1, and only
 * when no load is running and the adapter holds at least 50 items.
 */
package app.feed2;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.model.FeedItem;

import com.valnetra.manasu1.R;

/**
 * Loads the next page for a FreshImagesFragment when the grid is scrolled close to its end.
 */
public class FreshImagesScrollListener
  extends RecyclerView.OnScrollListener
{
  public final FreshImagesFragment fragment;

  public FreshImagesScrollListener(FreshImagesFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onScrollStateChanged(RecyclerView scrolledList, int scrollState) {}

  @Override
  public void onScrolled(RecyclerView scrolledList, int horizontalScroll, int verticalScroll)
  {
    // Resetting page to 0 on every scroll means the pages requested here are appended rather than
    // replacing the list.
    this.fragment.page = 0;
    StaggeredGridLayoutManager localStaggeredGridLayoutManager = (StaggeredGridLayoutManager)scrolledList.getLayoutManager();
    int itemCount = localStaggeredGridLayoutManager.getChildCount();
    int totalItemCount = localStaggeredGridLayoutManager.getItemCount();
    // First visible position in the first column only; passing null lets the manager allocate the
    // array.
    int firstVisibleItem = localStaggeredGridLayoutManager.findFirstVisibleItemPositions((int[]) null)[0];
    // Example: 6 children, first visible item 43 and 50 items in total gives 49 >= 49, so it
    // loads. Lists under 50 items never page.
    if ((!FreshImagesFragment.isLoading(this.fragment)) && (itemCount + firstVisibleItem >= totalItemCount - 1) && (firstVisibleItem >= 0) && (totalItemCount >= 50))
    {
      int lastPosition = FreshImagesFragment.getItems(this.fragment).size();
      // The last item's id is the paging cursor sent as loadFeed's id.
      int id = ((FeedItem)FreshImagesFragment.getItems(this.fragment).get(lastPosition - 1)).id;
      String preSecret = this.fragment.getString(R.string.TAG_kp)+this.fragment.getString(R.string.TAG_IMGFRESH)+"yr";
      String localPreSecret = preSecret + this.fragment.getString(R.string.TAG_IMGNFRSH);
      this.fragment.loadFeed(localPreSecret, "imgsms", id, this.fragment.page, 1, this.fragment.getActivity());
    }
  }
}
