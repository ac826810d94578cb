/*
 * Loads image posts into feedItems and shows them in a two-column grid, choosing one of three
 * loaders by the static category. onResume fetches a first page only while the list is empty,
 * onRefresh fetches it with mode 1, and ImageListScrollListener fetches later pages keyed by the
 * last item's timeStamp. Each loader checks the network, sets loading, gives its own new results
 * list to a listener pair, and queues the request that buildUrl builds through send.
 */
package app.feed2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.ImageFeedAdapter;
import app.model.FeedItem;
import common.util.UrlBuilder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valnetra.manasu.Activities.ImagesSubsActivity;
import com.valnetra.manasu.ApplicationContext;
import com.valnetra.manasu1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Third tab of ImagesSubsActivity: image cards in a two-column staggered grid. As in
 * SubsFeedFragment, "Trending DP" and "Popular DP" have their own loaders and any other value
 * loads that category.
 */
public class ImageListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ImagesSubsActivity.OnFinishedListener
{
    /**
     * Static, so one value drives every instance; the empty default matches neither DP name and
     * loads with an empty cat value.
     */
    public static String category = "";
    /**
     * Set when a loader queues a request; ImageListScrollListener does not page while it is true.
     */
    public boolean loading = false;
    /**
     * Passed to the listeners as mode: 1 from onRefresh, 0 from onResume and from scrolling.
     */
    public int page;
    public List<FeedItem> feedItems;
    public ImageFeedAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView.OnScrollListener scrollListener = new ImageListScrollListener(this);

    public ImageListFragment()
    {
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The adapter and the response listeners share this list, so it is never reassigned.
        feedItems = new ArrayList<>();
        page = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        // The layout's root is the SwipeRefreshLayout, so it is cast directly and the grid is
        // looked up inside it. Nothing is cached, so each call builds a new view tree and adapter.
        swipeRefresh = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_recycler_card_fragment, container, false);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView = (RecyclerView) swipeRefresh.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(scrollListener);
        // Gets the same feedItems object that onCreate made.
        adapter = new ImageFeedAdapter(getContext(), feedItems);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        return swipeRefresh;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        page = 0;
        loading = false;
        // Only an empty list is loaded, so coming back to the screen keeps what is shown.
        if (feedItems != null && feedItems.size() == 0)
        {
            load();
        }
    }

    @Override
    public void onRefresh()
    {
        // Reset here; load sets it again only when the network is up.
        loading = false;
        // page 1 reaches the listeners as replace mode, so the first page replaces the list.
        page = 1;
        load();
        // Scheduled after 2000 ms, no matter when or whether the response arrives.
        swipeRefresh.postDelayed(new RefreshRunnable(this), 2000L);
    }

    /**
     * First page of the loader chosen by category.
     */
    public void load()
    {
        // Case-insensitive. Both DP names use the TAG_IMGNFRSH script and any other category uses
        // TAG_IMGNFRSH1; lastId and dir are "0" for a first page.
        if (category.equalsIgnoreCase("Trending DP"))
        {
            loadTrending(UrlBuilder.buildWithResources(this, R.string.TAG_pt, UrlBuilder.newBuilder("kD"), "yr", R.string.TAG_IMGNFRSH), "0", page, "0");
        } else if (category.equalsIgnoreCase("Popular DP"))
        {
            loadPopular(UrlBuilder.buildWithResources(this, R.string.TAG_pt, UrlBuilder.newBuilder("kD"), "yr", R.string.TAG_IMGNFRSH), "0", page, "0");
        } else
        {
            loadCategory(UrlBuilder.buildWithResources(this, R.string.TAG_pt, UrlBuilder.newBuilder("kD"), "yr", R.string.TAG_IMGNFRSH1), "0", page, "0", category);
        }
    }

    public void loadTrending(String scriptName, String lastId, int mode, String dir)
    {
        // Offline, nothing is queued and loading keeps its value.
        if (isNetworkConnected())
        {
            loading = true;
            ArrayList<FeedItem> results = new ArrayList<>();
            // r is "2" here, "6" for popular, and "2" plus a cat parameter for a category.
            send(buildUrl(scriptName, lastId, dir, "2"), new FeedResponseListener(this, results, mode), new FeedErrorListener(this));
        }
    }

    public void loadPopular(String scriptName, String lastId, int mode, String dir)
    {
        if (isNetworkConnected())
        {
            loading = true;
            ArrayList<FeedItem> results = new ArrayList<>();
            send(buildUrl(scriptName, lastId, dir, "6"), new WallFeedCallback(this, results, mode), new WallErrorListener(this));
        }
    }

    public void loadCategory(String scriptName, String lastId, int mode, String dir, String categoryName)
    {
        if (isNetworkConnected())
        {
            loading = true;
            ArrayList<FeedItem> results = new ArrayList<>();
            // Example: category Nature makes r "2&cat=Nature", adding cat as its own parameter
            // after r.
            send(buildUrl(scriptName, lastId, dir, "2&cat=" + categoryName), new WallPagedFeedCallback(this, results, mode), new WallFailListener(this));
        }
    }

    public String buildUrl(String scriptName, String lastId, String dir, String r)
    {
        StringBuilder urlBuilder = new StringBuilder();
        UrlBuilder.appendWithResources(this, R.string.itsvibrant, urlBuilder, scriptName, R.string.ramkey);
        // Cursor: "0" for a first page, or the last item's timeStamp when the scroll listener
        // pages.
        urlBuilder.append(lastId);
        UrlBuilder.appendAll(urlBuilder, "&", getString(R.string.TAG_zuujh), "=", getActivity().getPackageName());
        UrlBuilder.appendAll(urlBuilder, "&", "y", "dir=", dir);
        UrlBuilder.appendAll(urlBuilder, "&", "r", "=", r);
        return urlBuilder.toString();
    }

    public void send(String url, Response.Listener listener, Response.ErrorListener errorListener)
    {
        Request req = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        // 120000 ms timeout, up to 2 retries, backoff multiplier 1.0.
        req.setRetryPolicy(new DefaultRetryPolicy(120000, 2, 1.0F));
        // Tagged "IndImgFr", the same tag FreshImagesFragment uses for its requests.
        ApplicationContext.instance.addToRequestQueue(req, "IndImgFr");
    }

    public final boolean isNetworkConnected()
    {
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        // False when there is no active network or it is not connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @Override
    public void onFinished()
    {
        // Skipped when the fragment is not attached to an activity.
        if (isAdded())
        {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * These static accessors let the listener and scroll classes reach the fragment's fields;
     * setLoading returns the value it stored.
     */
    public static boolean isLoading(ImageListFragment fragment) {
        return fragment.loading;
    }

    public static boolean setLoading(ImageListFragment fragment, boolean bool) {
        fragment.loading = bool;
        return bool;
    }

    public static List getFeedItems(ImageListFragment fragment) {
        return fragment.feedItems;
    }

    public static ImageFeedAdapter getAdapter(ImageListFragment fragment) {
        return fragment.adapter;
    }

    public static RecyclerView getRecyclerView(ImageListFragment fragment) {
        return fragment.recyclerView;
    }

    public static SwipeRefreshLayout getSwipeRefresh(ImageListFragment fragment) {
        return fragment.swipeRefresh;
    }
}
