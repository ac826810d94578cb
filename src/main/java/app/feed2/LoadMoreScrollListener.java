package app.feed2;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.model.FeedItem;

import com.valnetra.manasu1.R;

/**
 * Loads the next page for an ImageFeedFragment2 when the grid is scrolled near its end.
 */
public class LoadMoreScrollListener
  extends RecyclerView.OnScrollListener
{
  public final ImageFeedFragment2 fragment;

  public LoadMoreScrollListener(ImageFeedFragment2 fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onScrollStateChanged(RecyclerView paramRecyclerView, int paramInt) {}

  @Override
  public void onScrolled(RecyclerView paramRecyclerView, int paramInt1, int paramInt2)
  {
    // page is 0 on every scroll event, so the response handler appends the page.
    this.fragment.page = 0;
    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager)paramRecyclerView.getLayoutManager();
    int visibleItemCount = layoutManager.getChildCount();
    int totalItemCount = layoutManager.getItemCount();
    int pastVisibleItems = layoutManager.findFirstVisibleItemPositions((int[]) null)[0];
    // Fires within one item of the end, and only once the list holds 50 items.
    if ((!ImageFeedFragment2.isLoading(this.fragment)) && (visibleItemCount + pastVisibleItems >= totalItemCount - 1) && (pastVisibleItems >= 0) && (totalItemCount >= 50))
    {
      int lastPosition = ImageFeedFragment2.getItems(this.fragment).size();
      // The last item's timeStamp is sent as the cursor for the next page.
      String timeStamp = ((FeedItem)ImageFeedFragment2.getItems(this.fragment).get(lastPosition - 1)).timeStamp;
      String feedName = "kchD" + this.fragment.getString(R.string.TAG_pt) + "yr" + this.fragment.getString(R.string.TAG_IMGNFRSH);
      this.fragment.fetchFeed(feedName, timeStamp, this.fragment.page, "1");
    }
  }
}
