/*
 * Volley POST requests built in loadFeed feed this grid. StaggeredFeedResponse parses each reply
 * into a fresh list and merges it into items, while StaggeredErrorListener only clears loading.
 * onCreate must run before onCreateView, because it creates the items list that ImageAdapter is
 * given. Page 0 comes from onResume and page 1 from onRefresh; the response uses the page and the
 * list size to choose between replacing and appending. onDone, the MainActivity.MainCallback hook,
 * scrolls the grid back to the top while the fragment is attached.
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

/**
 * Two-column image grid. onResume loads only while the list is empty. onRefresh reloads page 1 and replaces the
 * list.
 */
public class StaggeredFeedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Observer, MainActivity.MainCallback {
    public RecyclerView recyclerView;
    public ImageAdapter adapter;
    public View rootView;
    public int page;
    public SwipeRefreshLayout refreshLayout;
    public boolean loading = false;
    /**
     * Null until onCreate assigns it, which is why onResume checks for null before checking the
     * size.
     */
    public List<FeedItem> items;
    /**
     * Built at construction and added to the RecyclerView only when onCreateView first inflates
     * the layout.
     */
    public RecyclerView.OnScrollListener scrollListener = new StaggeredFeedScrollListener(this);

    /**
     * Empty body, so Observable notifications change nothing here.
     */
    @Override public void update(Observable o, Object arg) {
    }

    @Override
    public void onDestroyView() {
        // Marks the lifecycle callback as handled.
        super.onDestroyView();

        // onCreateView returns this same cached rootView on later calls. Detaching it here lets it be added
        // to a new parent, which Android refuses while it still has one.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();

            if (parent != null) {
                parent.removeView(rootView);
            }
        }
    }

    @Override public void onDetach() {
        super.onDetach();
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onResume() {
        super.onResume();

        // Page 0 with an empty list sends the response down its replace branch, because that
        // branch fires on page 1 or on an empty list.
        page = 0;
        loading = false;

        // Without braces only the loadFeed call is conditional. The path is "kchD" + TAG_pt + "yr"
        // + TAG_IMGNFRSH, with mrkey "0" and dir "0", the same path onRefresh uses.
        if (items != null && items.size() <= 0)
            loadFeed(new StringBuilder().append("kchD").append(getString(R.string.TAG_pt)).append("yr")
                .append(getString(R.string.TAG_IMGNFRSH)).toString(), "0", page, "0");
    }

    /**
     * page never goes into the URL. It reaches only StaggeredFeedResponse, which decides from it
     * whether to replace the list or append to it.
     */
    public void loadFeed(String apiPath, String mrkey, int page, String dir) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Offline calls return without queueing anything and leave loading unchanged.
        final boolean isConnected = (activeNetworkInfo != null) && activeNetworkInfo.isConnected();

        if (isConnected) {
            // Set before queueing. StaggeredFeedResponse sets it false after handling a reply, and
            // StaggeredErrorListener does the same on error.
            loading = true;
            final StringBuilder feedPath = new StringBuilder();
            feedPath.append(getString(R.string.itsvibrant)).append(apiPath).append(getString(R.string.ramkey));
            feedPath.append(mrkey).append("&").append(getString(R.string.TAG_zuujh)).append("=" + getActivity().getPackageName())
                .append("&")
                .append("y");
            // "&", "y" and "dir=" are appended back to back, so that part reads "&ydir=0&" for dir
            // "0", and the URL then ends with "r=7".
            feedPath.append("dir=").append(dir).append("&");
            feedPath.append("r").append("=").append("7");

            final String url = feedPath.toString();

            final ArrayList<FeedItem> newEntry = new ArrayList<>();

            final Request request = new JsonObjectRequest(Request.Method.POST, url, null, new StaggeredFeedResponse(this, newEntry,
                page), new StaggeredErrorListener(this));
            // With multiplier 1.0, Volley adds the current timeout on each retry, so the three
            // attempts allow 120 s, 240 s and 480 s.
            request.setRetryPolicy(new DefaultRetryPolicy(120000, 2, 1.0F));

            // Uses the same queue tag as LinearFeedFragment.
            ApplicationContext.instance.addToRequestQueue(request, "IndImgFr");
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        // Inflates once and keeps the result. The first call returns the SwipeRefreshLayout, and
        // later calls return it again from rootView.
        if ((rootView == null)) {
            // Inflated only the first time; later calls take the else branch and return the cached
            // refresh layout.
            View v = inflater.inflate(R.layout.fragment_recycler_card_fragment, container, false);
            rootView = v.findViewById(R.id.recycler_view);
            refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh);
            refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimary,
                R.color.colorPrimaryDark);
            refreshLayout.setOnRefreshListener(this);

            if (rootView != null) {
                recyclerView = (RecyclerView) rootView;
                recyclerView.setHasFixedSize(true);
                recyclerView.addOnScrollListener(scrollListener);
                // Receives the list created in onCreate; StaggeredFeedResponse later mutates that
                // same instance and notifies this adapter.
                adapter = new ImageAdapter(getContext(), items);
                adapter.notifyDataSetChanged();

                // Two columns laid out vertically; the variable name does not match the staggered
                // grid type.
                final StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(adapter);
            }
            // The cached rootView becomes the refresh layout, which onDestroyView detaches from
            // its old parent.
            rootView = refreshLayout;
        } else {
            return rootView;
        }

        return refreshLayout;
    }

    /**
     * StaggeredFeedResponse and StaggeredErrorListener use these static accessors to reach the
     * fragment's fields through a reference.
     */
    public static boolean isLoading(
        StaggeredFeedFragment f
    ) {
        return f.loading;
    }

    public static boolean setLoading(
        StaggeredFeedFragment f,
        boolean v
    ) {
        f.loading = v;
        return v;
    }

    public static List getItems(
        StaggeredFeedFragment f
    ) {
        return f.items;
    }

    public static SwipeRefreshLayout getRefreshLayout(
        StaggeredFeedFragment f
    ) {
        return f.refreshLayout;
    }

    public static ImageAdapter getAdapter(
        StaggeredFeedFragment f
    ) {
        return f.adapter;
    }

    public static RecyclerView getRecyclerView(
        StaggeredFeedFragment f
    ) {
        return f.recyclerView;
    }

    public @Override void onDone() {
        // Skips the scroll when the callback arrives while the fragment is not attached to an
        // activity.
        if (isAdded()) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    public @Override void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looks the id up in the activity's layout; onCreateView replaces it with the inflated
        // RecyclerView when that one exists.
        recyclerView = getActivity().findViewById(R.id.recycler_view);
        // The one list instance that the adapter and every response share; the response clears and
        // refills it rather than replacing it.
        items = new ArrayList<>();
        page = 0;
    }

    public @Override void onRefresh() {
        // Page 1 makes StaggeredFeedResponse clear the list and replace it with the new batch
        // instead of appending.
        page = 1;
        loading = false;

        loadFeed(new StringBuilder().append("kchD").append(getString(R.string.TAG_pt)).append("yr")
            .append(getString(R.string.TAG_IMGNFRSH)).toString(), "0", page, "0");
        // Whether or not a request was queued, a FeedRefreshStopper is posted to run 2000 ms
        // later.
        refreshLayout.postDelayed(new FeedRefreshStopper(this), 2000);
    }

}
