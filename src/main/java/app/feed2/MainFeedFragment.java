/*
 * Shows a two-column staggered image grid with pull-to-refresh, fed by POST requests through the
 * app's shared Volley queue. onCreate creates the item list, onCreateView builds the views once
 * and hands that same list to the adapter, and onResume loads the first page when the list is
 * empty. loadFeed queues a request whose MainFeedResponseListener fills the list in place and
 * clears the loading flag; MainFeedErrorListener clears the flag on failure. onRefresh requests
 * again with refresh mode 1, so the response replaces the list.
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

import app.feed.ImageAdapter;
import app.model.FeedItem;
import common.util.UrlBuilder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valnetra.manasu.Activities.MainActivity;
import com.valnetra.manasu.ApplicationContext;
import com.valnetra.manasu1.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MainFeedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Observer, MainActivity.MainCallback

{

    /**
     * Built in the constructor and attached to the recycler view in onCreateView.
     */
    public RecyclerView.OnScrollListener scrollListener;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Set when a request is queued, cleared by the response and error listeners, and reset in
     * onResume and onRefresh.
     */
    public boolean loading;
    public List<FeedItem> items;
    public ImageAdapter adapter;
    /**
     * Passed to loadFeed as the refresh mode: 0 from onResume, 1 from onRefresh.
     */
    public int page;

    public MainFeedFragment()
    {
        scrollListener = new LatestFeedScrollListener(this);
        loading = false;
    }

    /**
     * After onCreateView it holds the refresh layout root, so a non-null value means the views
     * already exist.
     */
    public View emptyView;


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Removes the kept view from its parent, so that view has no parent when onCreateView
        // returns it again.
        if(emptyView != null)
        {
            ViewGroup viewgroup = (ViewGroup)emptyView.getParent();
            if(viewgroup != null)
            {
                viewgroup.removeView(emptyView);
            }
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // With page 0 the request below uses refresh mode 0, yet the response still replaces the
        // list because the list is empty.
        page = 0;
        loading = false;
        if(items != null && items.size() <= 0)
        {
            String url = UrlBuilder.buildWithResources(this, R.string.TAG_pt, UrlBuilder.newBuilder("kD"), "yr", R.string.TAG_IMGNFRSH);
            loadFeed(url, "0", page, "0");
            return;
        }
    }

    public void loadFeed(String endpoint, String channel, int refreshMode, String refreshID)
    {
        boolean flag = false;

        // Needs the fragment attached, since the connectivity service is read through
        // getActivity().
        ConnectivityManager conMgr = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            flag = true;
        } else {
            flag = false;
        }

        // only request when a network connection is available
        if (flag)
        {
            // Set only when a request is actually queued; offline calls change nothing.
            loading = true;
            StringBuilder urlBuilder = new StringBuilder();
            UrlBuilder.appendWithResources(this, R.string.itsvibrant, urlBuilder, endpoint, R.string.ramkey);
            urlBuilder.append(channel);
            urlBuilder.append("&");
            urlBuilder.append(getString(R.string.TAG_zuujh));
            urlBuilder.append("=" + getActivity().getPackageName());
            urlBuilder.append("&");
            UrlBuilder.appendAll(urlBuilder, "y", "dir=", refreshID, "&");
            // The query always ends with r=1; refreshMode is not part of the URL and only reaches
            // the response listener.
            urlBuilder.append("r").append("=").append("1");
            String url = urlBuilder.toString();

            // A fresh list per request, so parsed items from different responses never mix before
            // merging.
            ArrayList xls = new ArrayList();
            Request req = new JsonObjectRequest(Request.Method.POST, url, null, new MainFeedResponseListener(this, xls, refreshMode), new MainFeedErrorListener(this));
            // Volley grows the timeout by itself on each retry with multiplier 1.0, so the three
            // attempts wait 120 s, 240 s and 480 s.
            req.setRetryPolicy(new DefaultRetryPolicy(120000, 2, 1.0F));
            ApplicationContext.instance.addToRequestQueue(req, "IndImgFr");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        setHasOptionsMenu(true);
        // Views are inflated once per instance. Later calls return the kept view, the
        // refresh layout.
        if (emptyView == null)
        {
            // Inflated without attaching; the swipe layout found inside becomes the returned root.
            View mainView = layoutinflater.inflate(R.layout.fragment_recycler_card_fragment, viewgroup, false);
            emptyView = mainView.findViewById(R.id.recycler_view);
            refreshLayout = (SwipeRefreshLayout)mainView.findViewById(R.id.swipe_refresh);
            refreshLayout.setColorSchemeResources(R.color.colorPrimary,
                    R.color.colorPrimaryDark,
                    R.color.colorPrimary,
                    R.color.colorPrimaryDark);
            refreshLayout.setOnRefreshListener(this);
            // If the layout has no recycler_view, no adapter is created and the refresh layout is
            // still returned.
            if (emptyView != null)
            {
                recyclerView = (RecyclerView)emptyView;
                recyclerView.setHasFixedSize(true);
                recyclerView.addOnScrollListener(scrollListener);
                // The adapter shares the items list object set in onCreate. Listeners change that list
                // in place, so items must not be reassigned.
                adapter = new ImageAdapter(getContext(), items);
                adapter.notifyDataSetChanged();
                StaggeredGridLayoutManager layoutManger = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManger);
                recyclerView.setAdapter(adapter);
            }
            // From here emptyView holds the refresh layout, which onDestroyView detaches and later
            // calls return.
            emptyView = refreshLayout;
            return refreshLayout;
        } else
        {
            return emptyView;
        }
    }

    @Override
    public void onDone()
    {
        // Skips the scroll when the fragment is not attached to an activity.
        if (isAdded())
        {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // onCreateView later overwrites this field with the inflated recycler view.
        recyclerView = (RecyclerView)getActivity().findViewById(R.id.recycler_view);
        // Created before onCreateView runs, which gives this same list to the adapter.
        items = new ArrayList();
        page = 0;
    }

    @Override
    public void onRefresh()
    {
        // Refresh mode 1 makes the response listener clear the list and replace it with the new
        // page.
        page = 1;
        loading = false;
        String url = UrlBuilder.buildWithResources(this, R.string.TAG_pt, UrlBuilder.newBuilder("kD"), "yr", R.string.TAG_IMGNFRSH);

        loadFeed(url, "0", page, "0");
        // LatestFeedStopRefresh runs after 2000 ms whether or not the request has finished.
        refreshLayout.postDelayed(new LatestFeedStopRefresh(this), 2000L);
    }

    @Override
    public void update(Observable observable, Object obj)
    {
    }

    /**
     * Static accessors for other classes in the package; each reads the given fragment's field
     * directly.
     */
    public static boolean isLoading(MainFeedFragment fragment)
    {
        return fragment.loading;
    }
    public static List<FeedItem> getItems(MainFeedFragment fragment)
    {
        return fragment.items;
    }
    public static ImageAdapter getAdapter(MainFeedFragment fragment)
    {
        return fragment.adapter;
    }
    public static SwipeRefreshLayout getRefreshLayout(MainFeedFragment fragment)
    {
        return fragment.refreshLayout;
    }
}
