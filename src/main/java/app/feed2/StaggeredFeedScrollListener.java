/*
 * Scroll listener for StaggeredFeedFragment's StaggeredGridLayoutManager grid. When the end of a
 * list of at least 50 items comes into view and no load is running, it calls loadFeed with a path
 * built from fixed text and two string resources, the last item's timeStamp, page 0 and "1".
 */
package app.feed2;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.model.FeedItem;

import com.valnetra.manasu1.R;

public class StaggeredFeedScrollListener
  extends RecyclerView.OnScrollListener
{
  public final StaggeredFeedFragment fragment;

  public StaggeredFeedScrollListener(StaggeredFeedFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onScrollStateChanged(RecyclerView scrolledList, int scrollState) {}

  @Override
  public void onScrolled(RecyclerView scrolledList, int horizontalScroll, int verticalScroll)
  {
    // Set on every scroll callback, so page is 0 for every request.
    this.fragment.page = 0;
    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager)scrolledList.getLayoutManager();
    int visibleItemCount = layoutManager.getChildCount();
    int totalItemCount = layoutManager.getItemCount();
    // Only the first span's first visible position is used; passing null makes the layout manager
    // allocate an array with one entry per span.
    int pastVisibleItems = layoutManager.findFirstVisibleItemPositions((int[]) null)[0];
    if ((!StaggeredFeedFragment.isLoading(this.fragment)) && (visibleItemCount + pastVisibleItems >= totalItemCount - 1) && (pastVisibleItems >= 0) && (totalItemCount >= 50))
    {
      int lastPosition = StaggeredFeedFragment.getItems(this.fragment).size();
      String timeStamp = ((FeedItem)StaggeredFeedFragment.getItems(this.fragment).get(lastPosition - 1)).timeStamp;
      String localPreSecret = "kchD";
      localPreSecret = localPreSecret + this.fragment.getString(R.string.TAG_pt) + "yr";
      String feedName = localPreSecret + this.fragment.getString(R.string.TAG_IMGNFRSH);
      this.fragment.loadFeed(feedName, timeStamp, this.fragment.page, "1");
    }
  }
}
