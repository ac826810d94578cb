/*
 * Shows a two-column image grid for one of three feeds, chosen by the static category string.
 * "Trending DP" and "Popular DP" are compared ignoring case; any other value is sent as a category
 * name. onResume and onRefresh pick the loader from that string, and each loader builds a POST
 * URL, queues a Volley request and gives it its own response and error listeners, which change the
 * shared items list in place. onCreate must run before onCreateView, because the adapter is built
 * around that list; the views are built once and reused.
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

import app.feed.ImagePostAdapter;
import app.model.FeedItem;
import common.util.UrlBuilder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import com.valnetra.manasu.Activities.ImagesSubsActivity;
import com.valnetra.manasu.ApplicationContext;
import com.valnetra.manasu1.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class SubsFeedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Observer, ImagesSubsActivity.OnFinishedListener
{
    /**
     * Set by each loader when it queues a request, cleared by the listeners and reset in onResume
     * and onRefresh.
     */
    public boolean loading;
    public RecyclerView.OnScrollListener scrollListener;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public ImagePostAdapter adapter;
    public List<FeedItem> items;
    /**
     * Used as the refresh mode: 0 from onResume, 1 from onRefresh, which makes responses replace
     * the list.
     */
    public int page;
    /**
     * Static, so every instance reads the same value; whatever is stored before onResume or
     * onRefresh decides which feed loads.
     */
    public static String category = "";
    /**
     * Once onCreateView has run it holds the refresh layout root; non-null means the views exist.
     */
    public View emptyView;


    public SubsFeedFragment()
    {
        loading = false;
        // The scroll listener is made in the constructor and attached in onCreateView.
        scrollListener = new SubsFeedScrollListener(this);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Detaching the kept root from its old parent lets onCreateView return it again.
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
        // Page 0 means refresh mode 0; responses on an empty list still replace it.
        page = 0;
        loading = false;
        // Each feed loads only when the list is empty.
        if(category.equalsIgnoreCase("Trending DP"))
        {
            if(items != null && items.size() == 0)
            {
                String url = UrlBuilder.buildWithResources(this, R.string.TAG_pt, UrlBuilder.newBuilder("kD"), "yr", R.string.TAG_IMGNFRSH);
                // Goes to loadFeed, whose response is handled by TrendingFeedLoadListener.
                loadFeed(url, "0", page, "0");
                return;
            }
        } else
        if(category.equalsIgnoreCase("Popular DP"))
        {

            String url = UrlBuilder.buildWithResources(this, R.string.TAG_pt, UrlBuilder.newBuilder("kD"), "yr", R.string.TAG_IMGNFRSH);
            // page is 0 here, so a Popular request on a filled list would append the first page
            // again.
            if(items != null && items.size() == 0)
            {
                loadPopularFeed(url, "0", page, "0");
            }
            return;
        } else
        if(items != null && items.size() == 0)
        {

            // Any other category uses the TAG_IMGNFRSH1 resource instead of TAG_IMGNFRSH and
            // passes the category name along.
            String url = UrlBuilder.buildWithResources(this, R.string.TAG_pt, UrlBuilder.newBuilder("kD"), "yr", R.string.TAG_IMGNFRSH1);
            loadCategoryFeed(url, "0", page, "0", category);
            return;
        }
    }

    public void loadFeed(String endpoint, String channel, int refreshMode, String refreshID)
    {
        // Offline, nothing is queued and loading stays unchanged.
        if(isNetworkConnected())
        {
            loading = true;
            StringBuilder urlBuilder = new StringBuilder();
            UrlBuilder.appendWithResources(this, R.string.itsvibrant, urlBuilder, endpoint, R.string.ramkey);
            urlBuilder.append(channel);
            urlBuilder.append("&");
            urlBuilder.append(getString(R.string.TAG_zuujh));
            urlBuilder.append(getPackageParam());
            UrlBuilder.appendAll(urlBuilder, "&", "y", "dir=", refreshID);
            // Trending requests end with r=2; refreshMode reaches only the response listener, not
            // the URL.
            urlBuilder.append("&").append("r").append("=").append("2");
            String url = urlBuilder.toString();
            ArrayList xls = new ArrayList();
            Request req = new JsonObjectRequest(Request.Method.POST, url, null, new TrendingFeedLoadListener(this, xls, refreshMode), new TrendingFeedErrorListener(this));
            // Volley doubles the timeout on each of the 2 retries with multiplier 1.0: 120 s, 240
            // s, 480 s.
            req.setRetryPolicy(new DefaultRetryPolicy(120000, 2, 1.0F));
            ApplicationContext.instance.addToRequestQueue(req, "IndImgFr");
        }
    }

    public void loadPopularFeed(String endpoint, String channel, int refreshMode, String refreshID)
    {
        if(isNetworkConnected())
        {
            loading = true;
            StringBuilder urlBuilder = new StringBuilder();
            UrlBuilder.appendWithResources(this, R.string.itsvibrant, urlBuilder, endpoint, R.string.ramkey);
            urlBuilder.append(channel);
            urlBuilder.append("&");
            urlBuilder.append(getString(R.string.TAG_zuujh));
            urlBuilder.append(getPackageParam());
            UrlBuilder.appendAll(urlBuilder, "&", "y", "dir=", refreshID);
            // Popular requests end with r=6 and use the SubsPopular listeners.
            urlBuilder.append("&").append("r").append("=").append("6");
            String url = urlBuilder.toString();
            ArrayList imgs = new ArrayList<>();
            Request req = new JsonObjectRequest(Request.Method.POST, url, null, new SubsPopularResponseListener(this, imgs, refreshMode), new SubsPopularErrorListener(this));
            req.setRetryPolicy(new DefaultRetryPolicy(120000, 2, 1.0F));
            ApplicationContext.instance.addToRequestQueue(req, "IndImgFr");
        }
    }

    public void loadCategoryFeed(String endpoint, String channel, int refreshMode, String refreshID, String categoryName)
    {
        if(isNetworkConnected())
        {
            loading = true;
            StringBuilder urlBuilder = new StringBuilder();
            UrlBuilder.appendWithResources(this, R.string.itsvibrant, urlBuilder, endpoint, R.string.ramkey);
            urlBuilder.append(channel);
            urlBuilder.append("&");
            urlBuilder.append(getString(R.string.TAG_zuujh));
            urlBuilder.append(getPackageParam());
            UrlBuilder.appendAll(urlBuilder, "&", "y", "dir=", refreshID);
            // Category requests send r=2 followed by a cat parameter.
            UrlBuilder.appendAll(urlBuilder, "&", "r", "=", "2&cat=");
            // In both callers the category name passed here is the static category field.
            urlBuilder.append(categoryName);
            String url = urlBuilder.toString();
            ArrayList imgs = new ArrayList<>();
            // New buffer per request; SubsCategoryResponseListener merges it into items.
            Request req = new JsonObjectRequest(Request.Method.POST, url, null, new SubsCategoryResponseListener(this, imgs, refreshMode), new SubsCategoryErrorListener(this));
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
            // Inflated without attaching; the swipe layout inside becomes the returned root.
            View mainView = layoutinflater.inflate(R.layout.fragment_recycler_card_fragment, viewgroup, false);
            emptyView = mainView.findViewById(R.id.recycler_view);
            refreshLayout = (SwipeRefreshLayout)mainView.findViewById(R.id.swipe_refresh);
            refreshLayout.setColorSchemeResources(R.color.colorPrimary,
                    R.color.colorPrimaryDark,
                    R.color.colorPrimary,
                    R.color.colorPrimaryDark);
            refreshLayout.setOnRefreshListener(this);
            // Without a recycler_view in the layout, no adapter is set up, but the refresh layout
            // is still returned.
            if (emptyView != null)
            {
                recyclerView = (RecyclerView)emptyView;
                recyclerView.setHasFixedSize(true);
                recyclerView.addOnScrollListener(scrollListener);
                // The adapter shares the items list object from onCreate. Listeners change it in place,
                // so items must not be reassigned.
                adapter = new ImagePostAdapter(getContext(), items);
                adapter.notifyDataSetChanged();
                StaggeredGridLayoutManager layoutManger = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManger);
                recyclerView.setAdapter(adapter);
            }
            // emptyView now holds the root that onDestroyView detaches and later calls return.
            emptyView = refreshLayout;
            return refreshLayout;
        } else
        {
            return emptyView;
        }
    }

    @Override
    public void onFinished()
    {
        // Scrolls to the top only while attached to an activity.
        if (isAdded())
        {
            recyclerView.smoothScrollToPosition(0);
        }
        return;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // onCreateView later overwrites this field with the inflated recycler view.
        recyclerView = (RecyclerView)getActivity().findViewById(R.id.recycler_view);
        // This list object is the one the adapter and every listener share.
        items = new ArrayList<>();
        page = 0;
    }

    @Override
    public void onRefresh()
    {
        loading = false;
        // Refresh mode 1 makes each response listener clear and replace the list, whichever feed
        // is chosen.
        page = 1;
        // Unlike onResume, this loads no matter how many items are shown.
        if(category.equalsIgnoreCase("Trending DP"))
        {
            String url = UrlBuilder.buildWithResources(this, R.string.TAG_pt, UrlBuilder.newBuilder("kD"), "yr", R.string.TAG_IMGNFRSH);
            loadFeed(url, "0", page, "0");
        } else
        if(category.equalsIgnoreCase("Popular DP"))
        {
            String url = UrlBuilder.buildWithResources(this, R.string.TAG_pt, UrlBuilder.newBuilder("kD"), "yr", R.string.TAG_IMGNFRSH);
            loadPopularFeed(url, "0", page, "0");
        } else
        {
            String url = UrlBuilder.buildWithResources(this, R.string.TAG_pt, UrlBuilder.newBuilder("kD"), "yr", R.string.TAG_IMGNFRSH1);
            loadCategoryFeed(url, "0", page, "0", category);
        }
        // SubsFeedRefreshStopper is posted to run after 2000 ms, independent of the request's
        // progress.
        refreshLayout.postDelayed(new SubsFeedRefreshStopper(this), 2000L);
    }

    /**
     * Builds the value part of the package parameter from UrlBuilder.newBuilder("=") and the
     * package name.
     */
    public String getPackageParam()
    {
        StringBuilder urlBuilder = UrlBuilder.newBuilder("=");
        urlBuilder.append(getActivity().getPackageName());
        return urlBuilder.toString();
    }

    /**
     * True only when an active network exists and reports connected; needs an attached activity
     * for getActivity().
     */
    public final boolean isNetworkConnected()
    {
        ConnectivityManager conMgr = (ConnectivityManager)getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();

    }

    @Override
    public void update(Observable observable, Object obj)
    {
    }

    /**
     * Static accessors for package classes; each reads or writes the given fragment's field
     * directly.
     */
    public static boolean isLoading(SubsFeedFragment fragment) {
        return fragment.loading;
    }

    /**
     * Returns the value it stored, so a call can set and test in one expression.
     */
    public static boolean setLoading(SubsFeedFragment fragment, boolean bool) {
        fragment.loading = bool;
        return bool;
    }

    public static List getItems(SubsFeedFragment fragment) {
        return fragment.items;
    }

    public static SwipeRefreshLayout getRefreshLayout(SubsFeedFragment fragment) {
        return fragment.refreshLayout;
    }

    public static ImagePostAdapter getAdapter(SubsFeedFragment fragment) {
        return fragment.adapter;
    }

    public static RecyclerView getRecyclerView(SubsFeedFragment fragment) {
        return fragment.recyclerView;
    }

}
