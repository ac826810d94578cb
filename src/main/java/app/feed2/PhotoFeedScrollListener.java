package app.feed2;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.model.FeedItem;

import com.valnetra.manasu1.R;

/**
 * Loads the next page for an PhotoFeedFragment when the grid is scrolled near its end.
 */
public class PhotoFeedScrollListener
  extends RecyclerView.OnScrollListener
{
  public final PhotoFeedFragment fragment;

  public PhotoFeedScrollListener(PhotoFeedFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onScrollStateChanged(RecyclerView scrolledList, int scrollState) {}

  @Override
  public void onScrolled(RecyclerView scrolledList, int horizontalScroll, int verticalScroll)
  {
    // page is 0 on every scroll event, so the response handler appends the page.
    this.fragment.page = 0;
    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager)scrolledList.getLayoutManager();
    int visibleItemCount = layoutManager.getChildCount();
    int totalItemCount = layoutManager.getItemCount();
    int pastVisibleItems = layoutManager.findFirstVisibleItemPositions((int[]) null)[0];
    // Fires within one item of the end, and only once the list holds 50 items.
    if ((!PhotoFeedFragment.isLoading(this.fragment)) && (visibleItemCount + pastVisibleItems >= totalItemCount - 1) && (pastVisibleItems >= 0) && (totalItemCount >= 50))
    {
      int lastPosition = PhotoFeedFragment.getItems(this.fragment).size();
      // The last item's timeStamp is sent as the cursor for the next page.
      String timeStamp = ((FeedItem)PhotoFeedFragment.getItems(this.fragment).get(lastPosition - 1)).timeStamp;
      String feedName = "kchD" + this.fragment.getString(R.string.TAG_pt) + "yr" + this.fragment.getString(R.string.TAG_IMGNFRSH);
      this.fragment.fetchFeed(feedName, timeStamp, this.fragment.page, "1");
    }
  }
}
