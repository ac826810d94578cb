/*
 * Shows text posts in a RecyclerView inside a SwipeRefreshLayout and fetches them with Volley.
 * onResume and SearchPostsScrollListener call loadFeed, which sets the loading flag, shows a
 * progress dialog and queues a POST. Its SearchPostsResponseListener merges the parsed batch into
 * items, and SearchPostsErrorListener only clears the flag and the dialog. Those listener and
 * runnable classes reach the fragment's fields through the static accessors, so items, adapter,
 * loading and progressDialog are state they all share.
 */
package app.feed2;

import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.TextPostAdapter;

import app.model.FeedItem;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valnetra.manasu.ApplicationContext;
import com.valnetra.manasu1.R;

import common.util.UrlBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Text-post feed with pull-to-refresh. onResume loads the first page whenever it finds the item list
 * empty.
 */
public class SearchPostsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Observer {
    /**
     * Static, so one value is shared by every instance; it is passed as the directory argument of
     * loadFeed.
     */
    public static String section;
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    /**
     * Set to 0 by onResume and by scrolling; SearchPostsResponseListener prepends only when it is
     * 1.
     */
    public int loadMode;
    public TextPostAdapter adapter;
    // Holds the swipe layout once the layout has been inflated
    public View rootView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Read by SearchPostsScrollListener so that no second page request starts while one is in
     * flight.
     */
    public boolean loading = false;
    /**
     * Passed to TextPostAdapter, so batches the response listener adds to this list show up
     * through the adapter.
     */
    public List<FeedItem> items = new ArrayList<>();
    /**
     * feedCode is written into the first-page URL built in onResume.
     */
    public String feedCode = "h";
    /**
     * Built when the field is initialised and attached to the RecyclerView in onCreateView.
     */
    public RecyclerView.OnScrollListener scrollListener = new SearchPostsScrollListener(this);

    public SearchPostsFragment() {
    }

    @Override
    public void onDestroyView() {
        // Dismissed here so no progress dialog stays on screen after the view is torn down.
        ProgressDialog dialog = progressDialog;
        if (dialog != null && dialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
        // Removing the cached view from its old parent lets onCreateView return the same view to a
        // new container.
        View rootView = this.rootView;
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mode 0 makes SearchPostsResponseListener fill or append instead of prepending.
        loadMode = 0;
        // Cleared on every resume, so a request left pending when the fragment paused does not
        // block later scroll loads.
        loading = false;
        List<FeedItem> items = this.items;
        // Loads the first page only while the list is still empty
        if (items != null && items.size() <= 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(getString(R.string.TAG_sl));
            builder.append(getString(R.string.TAG_ru));
            builder.append(getString(R.string.TAG_fu));
            builder.append(getString(R.string.SCat));
            builder.append(getString(R.string.ea));
            builder.append("c");
            UrlBuilder.appendWithResource(builder, feedCode, "yr", this, R.string.TAG_ru);
            loadFeed(UrlBuilder.buildWithResource(this, R.string.TAG_MGNFRSH, builder), "imgsms", "0", loadMode, section);
        }
    }

    public void loadFeed(String baseUrl, String feedType, String lastKey, int loadMode, String directory) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. With no connected network
        // only a toast appears, and loading is left unchanged.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getActivity().getSystemService("connectivity"))
                .getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            // Set before the request is queued. Both SearchPostsResponseListener and SearchPostsErrorListener set
            // it back to false.
            loading = true;
            // Each call stores a new dialog, and the listeners dismiss whichever dialog the field
            // holds when they run.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading ...");
            progressDialog.show();
            StringBuilder builder = new StringBuilder();
            UrlBuilder.appendWithResources(this, R.string.itsvibrant, builder, baseUrl, R.string.imkey);
            // lastKey is "0" for the first page and the last item's timeStamp for later pages.
            String url = UrlBuilder.buildWith(builder.append(getString(R.string.mrkey)).append(lastKey).append("&")
                    .append(getString(R.string.TAG_zh)).append("=" + getActivity().getPackageName()).append("&")
                    .append("y"), "dir=", directory);
            // A fresh list for each request, so each SearchPostsResponseListener counts only its
            // own batch.
            ArrayList list = new ArrayList<>();
            Request request = new JsonObjectRequest(Request.Method.POST, url, null, new SearchPostsResponseListener(this, list, loadMode), new SearchPostsErrorListener(this));
            // 120000 ms initial timeout with up to 2 retries.
            request.setRetryPolicy(new DefaultRetryPolicy(120000, 2, 1.0F));
            // The tag groups these requests in the application's shared Volley queue.
            ApplicationContext.instance.addToRequestQueue(request, "IndImgFr");
        } else {
            // 1 is the value of Toast.LENGTH_LONG.
            Toast.makeText(getActivity(), "Please, Check Internet Connection", 1).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Shows the spinner at once and runs SearchPostsRefreshStopper after 2000 ms.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.postDelayed(new SearchPostsRefreshStopper(this), 2000L);
        // Returning false lets other handlers process the menu item too.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        setHasOptionsMenu(true);
        ApplicationContext application = (ApplicationContext) getActivity().getApplication();
        View rootView = this.rootView;
        // The view is built only on the first call, which returns swipeRefresh. Later calls return
        // the same swipeRefresh, cached in rootView.
        if (rootView == null) {
            View view = inflater.inflate(R.layout.fragment_recycler_card, group, false);
            // rootView first holds the RecyclerView found in the inflated layout and is replaced
            // by swipeRefresh further down.
            this.rootView = view.findViewById(R.id.recycler_view);
            swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
            swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark,
                    R.color.colorPrimary, R.color.colorPrimaryDark);
            swipeRefresh.setOnRefreshListener(this);
            View recycler = this.rootView;
            if (recycler != null) {
                recyclerView = (RecyclerView) recycler;
                recyclerView.setHasFixedSize(true);
                recyclerView.addOnScrollListener(scrollListener);
                adapter = new TextPostAdapter(getContext(), items);
                adapter.notifyDataSetChanged();
                LinearLayoutManager manager = new LinearLayoutManager(getContext());
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(adapter);
            }
            this.rootView = swipeRefresh;
            return swipeRefresh;
        }
        return rootView;
    }

    public static boolean isLoading(SearchPostsFragment fragment) {
        return fragment.loading;
    }

    /**
     * Returns the value it stored, so callers can use the call inline.
     */
    public static boolean setLoading(SearchPostsFragment fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    public static List getItems(SearchPostsFragment fragment) {
        return fragment.items;
    }

    public static String getFeedCode(SearchPostsFragment fragment) {
        return fragment.feedCode;
    }

    public static SwipeRefreshLayout getSwipeRefresh(SearchPostsFragment fragment) {
        return fragment.swipeRefresh;
    }

    public static TextPostAdapter getAdapter(SearchPostsFragment fragment) {
        return fragment.adapter;
    }

    public static RecyclerView getRecyclerView(SearchPostsFragment fragment) {
        return fragment.recyclerView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Looks up a view in the activity and may get null; onCreateView later replaces this with
        // the RecyclerView from the inflated layout.
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.recycler_view);
    }

    @Override
    public void onRefresh() {
        // A pull only schedules SearchPostsRefreshStopper to hide the spinner after 2000 ms; no
        // feed request is made.
        swipeRefresh.postDelayed(new SearchPostsRefreshStopper(this), 2000L);
    }

    @Override
    public void update(Observable observable, Object o) {
    }
}
