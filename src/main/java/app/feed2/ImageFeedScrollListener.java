/*
 * Asks the image feed fragment for the next page once the grid nears its end, passing the last
 * item's timestamp along.
 */
package app.feed2;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.model.FeedItem;
import common.util.UrlBuilder;

import com.valnetra.manasu1.R;

public class ImageFeedScrollListener extends RecyclerView.OnScrollListener
{
    public final ImageFeedFragment fragment;

    public ImageFeedScrollListener(ImageFeedFragment imagefeedfragment)
    {
        fragment = imagefeedfragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerview, int i)
    {
    }

    @Override
    public void onScrolled(RecyclerView recyclerview, int dx, int dy)
    {
        // Reset on every scroll event, so loadImages below always gets page 0.
        fragment.page = 0;
        StaggeredGridLayoutManager layoutManger = (StaggeredGridLayoutManager)recyclerview.getLayoutManager();
        int totalCount = layoutManger.getChildCount();
        int vis = layoutManger.getItemCount();
        // Null lets the layout manager allocate the array; element 0 is the first span's first
        // visible position.
        int first = layoutManger.findFirstVisibleItemPositions((int[]) null)[0];
        // load the next page once the end of the list comes into view
        if(!fragment.isLoading() && first + totalCount >= vis - 1 && first >= 0 && vis >= 50)
        {
            // Runs only when not loading and the adapter has at least 50 items; e.g. 60 items, 8
            // children and first visible 52 give 52 + 8 = 60 >= 59.
            int paginate = fragment.getItems().size();
            String oldTimeStamp = ((FeedItem) fragment.getItems().get(paginate - 1)).timeStamp;
            ImageFeedFragment imagefeedfragment = fragment;
            StringBuilder urlBuilder = UrlBuilder.newBuilder("kD");
            urlBuilder.append(fragment.getString(R.string.TAG_pt)).append("yr");
            String url = UrlBuilder.buildWithResource(fragment, R.string.TAG_IMGNFRSH, urlBuilder);
            imagefeedfragment.loadImages(url, oldTimeStamp, fragment.page, "1");
        }
    }

}
