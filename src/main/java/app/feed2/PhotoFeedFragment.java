/*
 * Shows photo feed items in a two-column staggered grid with pull-to-refresh, and loads pages with
 * Volley. fetchFeed builds a POST URL from string resources and its arguments, marks the fragment
 * as loading and enqueues a request. PhotoFeedResponseListener fills a new list and merges it into
 * items, while PhotoFeedErrorListener only clears loading. The page field is passed as the
 * response mode: onRefresh sets 1 so the list is replaced, and onResume and the scroll listener
 * use 0, which appends unless the list is empty.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class PhotoFeedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Observer, MainActivity.MainCallback {

    /**
     * Holds the RecyclerView only during the first onCreateView setup, then the swipe layout that
     * onCreateView returns and onDestroyView detaches.
     */
    public View view;
    /**
     * True from enqueueing a request until its response or error listener runs;
     * PhotoFeedScrollListener requests nothing while it is set.
     */
    public boolean loading = false;
    public RecyclerView recyclerView;
    public ImageAdapter adapter;
    /**
     * Created empty in onCreate; the response listener replaces or extends its contents, and
     * onResume fetches only while it is empty.
     */
    public List<FeedItem> items;
    public int page;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView.OnScrollListener scrollListener = new PhotoFeedScrollListener(this);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the cached view from its old parent lets the next onCreateView return it
        // again, since a view that still has a parent cannot be added to another.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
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
        page = 0;
        loading = false;
        // Fetches only when nothing is shown yet; mode 0 still replaces rather than appends
        // because the list is empty.
        if (items != null && items.size() <= 0) {
            String prefix = "kchD";
            String feedName = prefix + getString(com.valnetra.manasu1.R.string.TAG_pt) + "yr" + getString(com.valnetra.manasu1.R.string.TAG_IMGNFRSH);
            fetchFeed(feedName, "0", page, "0");
        }
    }

    public void fetchFeed(String feedName, String cId, int mode, String screenSize) {
        // Without an active connection nothing is requested and loading is left as it was, so
        // neither listener runs.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (isConnected) {
            loading = true;
            StringBuilder feedbuilder = new StringBuilder();
            feedbuilder
                    .append(getString(com.valnetra.manasu1.R.string.itsvibrant))
                    .append(feedName)
                    .append(getString(com.valnetra.manasu1.R.string.ramkey))
                    .append(cId)
                    .append("&")
                    .append(getString(com.valnetra.manasu1.R.string.TAG_zuujh))
                    .append("=" + getActivity().getPackageName())
                    .append("&")
                    .append("y").append("dir=")
                    .append(screenSize)
                    .append("&")
                    .append("r").append("=")
                    .append("1");
            // A new list for each request, filled by the response listener and then merged into
            // the fragment's items.
            final ArrayList items = new ArrayList<>();
            Request request = new JsonObjectRequest(Request.Method.POST, feedbuilder.toString(), null, new PhotoFeedResponseListener(this, items, mode), new PhotoFeedErrorListener(this));
            // Volley retry policy: a 120000 ms timeout (2 * 60 * 1000), up to 2 retries, and a
            // backoff multiplier of 1, so the timeout does not grow between tries.
            request.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 2, 1f));
            ApplicationContext.instance.addToRequestQueue(request, "IndImgFr");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // The view hierarchy is built only once. Later calls return the stored refresh layout
        // with the list inside it.
        if (view == null) {
            View rootView = inflater.inflate(com.valnetra.manasu1.R.layout.fragment_recycler_card_fragment, container, false);
            view = rootView.findViewById(com.valnetra.manasu1.R.id.recycler_view);
            swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(com.valnetra.manasu1.R.id.swipe_refresh);
            swipeRefresh.setColorSchemeResources(com.valnetra.manasu1.R.color.colorPrimary, com.valnetra.manasu1.R.color.colorPrimaryDark, com.valnetra.manasu1.R.color.colorPrimary, com.valnetra.manasu1.R.color.colorPrimaryDark);
            swipeRefresh.setOnRefreshListener(this);

            if (view != null) {
                recyclerView = (RecyclerView) view;
                recyclerView.setHasFixedSize(true);
                recyclerView.addOnScrollListener(scrollListener);
                // The adapter receives the items field created in onCreate, before any response
                // has arrived.
                adapter = new ImageAdapter(getContext(), items);
                adapter.notifyDataSetChanged();
                StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(adapter);
            }
            view = swipeRefresh;
            return swipeRefresh;
        } else {
            return view;
        }
    }

    @Override
    public void update(Observable observable, Object o) {
    }


    /**
     * isLoading, setLoading and the getters below are how the scroll listener, the response and
     * error listeners and the posted runnables reach this fragment's state.
     */
    public static boolean isLoading(PhotoFeedFragment fragment) {
        return fragment.loading;
    }

    public static boolean setLoading(PhotoFeedFragment fragment, boolean bool) {
        fragment.loading = bool;
        return bool;
    }

    public static List getItems(PhotoFeedFragment fragment) {
        return fragment.items;
    }

    public static SwipeRefreshLayout getSwipeRefresh(PhotoFeedFragment fragment) {
        return fragment.swipeRefresh;
    }

    public static ImageAdapter getAdapter(PhotoFeedFragment fragment) {
        return fragment.adapter;
    }

    public static RecyclerView getRecyclerView(PhotoFeedFragment fragment) {
        return fragment.recyclerView;
    }

    //-------------------------------------------------------------------------------
    // Callbacks
    //-------------------------------------------------------------------------------

    @Override
    public void onDone() {
        // Only while the fragment is added; before onCreateView, recyclerView holds whatever
        // onCreate found in the activity, which may be null.
        if (isAdded()) {
            recyclerView.smoothScrollToPosition(0);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up in the activity's layout; onCreateView later replaces it with the list from
        // this fragment's own layout.
        recyclerView = (RecyclerView) getActivity().findViewById(com.valnetra.manasu1.R.id.recycler_view);
        items = new ArrayList<>();
        page = 0;
    }

    //-------------------------------------------------------------------------------
    // Overrides
    //-------------------------------------------------------------------------------
    @Override
    public void onRefresh() {
        page = 1;
        loading = false;
        String feedName = "kchD" + getString(com.valnetra.manasu1.R.string.TAG_pt) + "yr" + getString(com.valnetra.manasu1.R.string.TAG_IMGNFRSH);
        fetchFeed(feedName, "0", page, "0");
        // Hides the spinner after 2000 ms whether or not the response has arrived.
        swipeRefresh.postDelayed(new PhotoFeedRefreshStopper(this), 2000);
    }
}
