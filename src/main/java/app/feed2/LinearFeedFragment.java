/*
 * Shows a vertical list of feed items loaded over the network with Volley, with pull-to-refresh
 * around it. onCreateView inflates the layout once, attaches a TextAdapter to the shared items
 * list and adds the load-more scroll listener. onResume resets paging and, while items is empty,
 * builds an API path from string resources and the category and calls loadFeed. loadFeed checks
 * connectivity, sets loading and queues a POST whose response and error listeners receive this
 * fragment. The static accessors reach the fields through a fragment argument rather than as
 * instance methods.
 */
package app.feed2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.TextAdapter;
import app.model.FeedItem;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valnetra.manasu.ApplicationContext;
import com.valnetra.manasu1.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class LinearFeedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Observer {
    /**
     * Static, so one value is shared by every instance. onResume passes it to loadFeed as dir,
     * which is appended after "dir=".
     */
    public static String feedPath;
    public View rootView;
    public TextAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public boolean loading = false;
    /**
     * The same list instance is handed to TextAdapter in onCreateView, so the adapter renders
     * whatever is added here once it is notified.
     */
    public List<FeedItem> items = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * Spliced into the path in onResume between the literals "c" and "yr". With the default "h",
     * that middle part reads "chyr".
     */
    public String category = "h";

    /**
     * Empty body, so Observable notifications have no effect on this fragment.
     */
    @Override public void update(Observable observable, Object o) {
    }

    @Override public void onDestroyView() {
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
        // Every resume restarts paging at 0 and clears the in-flight flag, whatever a previous
        // request left behind.
        page = 0;
        loading = false;

        // Only an empty list triggers a load, so coming back to a fragment that already holds
        // items makes no request.
        if (items != null && items.size() <= 0) {
            final StringBuilder feedPath = new StringBuilder();
            feedPath.append(getString(R.string.TAG_kp));
            feedPath.append(getString(R.string.TAG_ru));
            feedPath.append(getString(R.string.TAG_up));
            feedPath.append(getString(R.string.SCat));
            feedPath.append(getString(R.string.ea));
            feedPath.append("c");
            feedPath.append(category);
            feedPath.append("yr");
            feedPath.append(getString(R.string.TAG_Ru));
            feedPath.append(getString(R.string.TAG_MGNFRSH));

            // The qualified LinearFeedFragment.feedPath is required here because the local
            // StringBuilder of the same name shadows the static field inside this block.
            loadFeed(feedPath.toString(), "imgsms", "0", page, LinearFeedFragment.feedPath);
        }
    }

    public static boolean isLoading(LinearFeedFragment f) {
        return f.loading;
    }

    public static List getItems(LinearFeedFragment f) {
        return f.items;
    }

    public static String getCategory(LinearFeedFragment f) {
        return f.category;
    }

    /**
     * Returns the value it stored, so a caller can set the flag and test it in one expression.
     */
    public static boolean setLoading(
        LinearFeedFragment f,
        boolean v
    ) {
        f.loading = v;
        return v;
    }

    public static SwipeRefreshLayout getRefreshLayout(LinearFeedFragment f) {
        return f.refreshLayout;
    }

    public static TextAdapter getAdapter(LinearFeedFragment f) {
        return f.adapter;
    }

    public static RecyclerView getRecyclerView(LinearFeedFragment f) {
        return f.recyclerView;
    }

    public @Override void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks the id up in the activity's layout. onCreateView overwrites recyclerView with the
        // one from the inflated layout when that one is found.
        recyclerView = getActivity().findViewById(R.id.recycler_view);
    }

    public @Override void onRefresh() {
        // Swipe refresh makes no request here. It only posts a LinearFeedRefreshStopper on the
        // refresh layout to run 2000 ms later.
        refreshLayout.postDelayed(new LinearFeedRefreshStopper(this), 2000);
    }

    /**
     * Passed to loadFeed and on to the response listener for that request; onResume sets it back
     * to 0.
     */
    public int page;
    /**
     * Built once with the fragment and added to the RecyclerView only on the first onCreateView,
     * when the layout is inflated.
     */
    public RecyclerView.OnScrollListener scrollListener = new PageLoadMoreScrollListener(this);

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        // The cast requires the app's Application class to be ApplicationContext; any other class
        // throws ClassCastException.
        ApplicationContext applicationContext = (ApplicationContext) getActivity().getApplication();

        // Inflates once and keeps the result. The first call returns the SwipeRefreshLayout, and
        // later calls return it again from rootView.
        if ((rootView == null)) {
            View v = inflater.inflate(R.layout.fragment_recycler_card, container, false);
            // rootView holds the RecyclerView only briefly; it is replaced by the refresh layout
            // before this branch ends.
            rootView = v.findViewById(R.id.recycler_view);
            refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh);
            refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimary,
                R.color.colorPrimaryDark);
            refreshLayout.setOnRefreshListener(this);

            // If the layout has no recycler_view, list setup is skipped and recyclerView keeps the
            // value found in onCreate.
            if (rootView != null) {
                recyclerView = (RecyclerView) rootView;
                recyclerView.setHasFixedSize(true);
                recyclerView.addOnScrollListener(scrollListener);
                adapter = new TextAdapter(getContext(), items);
                adapter.notifyDataSetChanged();

                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(adapter);

            }
            // From here rootView is the refresh layout, which onDestroyView detaches and later
            // onCreateView calls return unchanged.
            rootView = refreshLayout;
        } else {
            return rootView;
        }

        return refreshLayout;
    }

    public void loadFeed(final String apiPath, final String mrkey, final String imkey, final int page, final String dir) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Counts as online only when an active network exists and reports connected. Otherwise
        // nothing is queued and loading is left as it was.
        final boolean isConnected = (activeNetworkInfo != null) && activeNetworkInfo.isConnected();

        if (isConnected) {
            loading = true;
            final StringBuilder feedPath = new StringBuilder();
            // The URL is the base resource, then apiPath, then the imkey and mrkey resources, then
            // the imkey value, "&", the TAG_zh resource, "=" and the package name. Because "&",
            // "y" and "dir=" are appended in a row, that stretch of the URL reads "&ydir=".
            feedPath.append(getString(R.string.itsvibrant)).append(apiPath).append(getString(R.string.imkey));
            feedPath.append(getString(R.string.mrkey)).append(imkey).append("&").append(getString(R.string.TAG_zh)).append("=" + getActivity()
                .getPackageName()).append("&")
                .append("y");
            feedPath.append("dir=").append(dir);

            final String url = feedPath.toString();

            // Each call gets its own empty list. It goes to the response listener with the page
            // number captured for this request.
            final ArrayList<FeedItem> newEntry = new ArrayList<>();

            final Request request = new JsonObjectRequest(Request.Method.POST, url, null, new LinearFeedResponseListener(this, newEntry, page),
                new LinearFeedErrorListener
                    (this));
            // Volley adds currentTimeout × multiplier on each retry, so with 1.0 and 2 retries the
            // attempts wait 120 s, 240 s and 480 s.
            request.setRetryPolicy(new DefaultRetryPolicy(120000, 2, 1.0F));

            // Goes on the application-wide queue under the same tag that StaggeredFeedFragment
            // uses for its requests.
            ApplicationContext.instance.addToRequestQueue(request, "IndImgFr");
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        refreshLayout.setRefreshing(true);
        refreshLayout.postDelayed(new LinearFeedRefreshStopper(this), 2000);

        // Returning false leaves the item unconsumed, so Android goes on to offer it to other
        // handlers after the spinner is shown.
        return false;
    }
}
