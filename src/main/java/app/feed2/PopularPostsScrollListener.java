/*
 * Watches a RecyclerView with a LinearLayoutManager and asks PopularPostsFragment for the next
 * page when the end of a list of at least 50 items comes into view and no load is running. The
 * timeStamp of the last item in the fragment's list is the point to continue from. The static
 * feedMode chooses the loader: loadTrendingFeed also gets feedTag, and loadFeedPage gets a path
 * assembled through UrlBuilder.
 */
package app.feed2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.FeedItem;
import com.valnetra.manasu1.R;
import common.util.UrlBuilder;

public class PopularPostsScrollListener extends RecyclerView.OnScrollListener {

    public final PopularPostsFragment fragment;

    public PopularPostsScrollListener(PopularPostsFragment fragment)
    {
        super();
        this.fragment=fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Set on every scroll callback, so each request below passes page 0.
        fragment.pageNumber= 0;
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int visibleItemCount = mLayoutManager.getChildCount();
        int totalItemCount = mLayoutManager.getItemCount();
        int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

        if (!PopularPostsFragment.isLoading(fragment)) {
            // With 10 children shown, first visible position 40 and 51 items, 10 + 40 = 50 >= 50,
            // so the end counts as reached one item early.
            if (visibleItemCount + pastVisiblesItems >= totalItemCount - 1) {
                if (pastVisiblesItems >= 0) {
                    // Lists shorter than 50 items never trigger paging.
                    if (totalItemCount >= 50) {
                        int size = PopularPostsFragment.getFeedItems(fragment).size();
                        // The index comes from the fragment's own list, not the layout manager's
                        // count, so that list must hold at least one item here.
                        String lastTm=((FeedItem) PopularPostsFragment.getFeedItems(fragment).get(size-1)).timeStamp;
                        // The match ignores case, and any other mode takes the else branch.
                        if (PopularPostsFragment.feedMode.equalsIgnoreCase("Trending")) {
                            fragment.loadTrendingFeed(lastTm, fragment.pageNumber, PopularPostsFragment.feedTag);
                        } else {
                            StringBuilder rb=UrlBuilder.newBuilder("ksSP");
                            rb.append(fragment.getString(R.string.TAG_pp))
                                    .append("yr");
                            String dir= UrlBuilder.buildWithResource(fragment,R.string.TAG_IMGNFRSH, rb);
                            fragment.loadFeedPage(dir, fragment.pageNumber, fragment.pageNumber, "0");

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
