/*
 * Shows a scrolling list of feed items inside a pull-to-refresh layout and fills it with items
 * fetched by a Volley POST request. onCreate gives the fragment an empty item list, onCreateView
 * builds the view once and reuses it, and onResume, which also resets the page counter and the
 * loading flag, starts a first load while that list is still empty. A pull to refresh starts
 * another load and schedules FeedCardRefreshStopper two seconds later. The package's helper
 * classes reach the list, adapter, views and the shared loading flag only through the static
 * accessors.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.FeedAdapter;
import app.model.FeedItem;
import common.util.UrlBuilder;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valnetra.manasu.Activities.MainActivity;
import com.valnetra.manasu.Activities.ReaderSubsActivity;
import com.valnetra.manasu.ApplicationContext;
import com.valnetra.manasu1.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class FeedCardFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Observer, MainActivity.MainCallback, ReaderSubsActivity.ReaderSubsCallback {
    private static final String TAG = FeedCardFragment.class.getSimpleName();
    public RecyclerView recyclerView;
    public int pageNumber;
    public SwipeRefreshLayout swipeRefresh;
    public FeedAdapter adapter;
    public View rootView;
    public List<FeedItem> items;
    public boolean loading = false;
    /**
     * Created at construction and attached to the RecyclerView in onCreateView.
     */
    public RecyclerView.OnScrollListener scrollListener = new PagingScrollListener(this);

    @Override
    public void update(Observable o, Object arg) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts again from page 0 and clears the flag left by any earlier request.
        pageNumber = 0;
        loading = false;
        if (items != null && items.size() <= 0) {
            loadFeed("0", pageNumber, 0);
        }
    }

    /**
     * Does nothing without a connected network, and loading then keeps its previous value.
     * listMode is handed to RecentResponseListener, and sortKey ends the URL.
     */
    public void loadFeed(String feedIdTag, int listMode, int sortKey) {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            // Raised before queuing; TrendingFeedLoadListener and TrendingFeedErrorListener show
            // the package's pattern of clearing it through setLoading when a request ends.
            loading = true;

            StringBuilder builder = new StringBuilder();
            UrlBuilder.appendWithResources(this, R.string.itsvibrant, builder, "ks", R.string.TAG_ru);
            UrlBuilder.appendAll(builder, "Old", "fresh", "yr", "z");
            UrlBuilder.appendWithResources(this, R.string.ras, builder, "ke", R.string.iikey);
            builder.append(getString(R.string.mhkey));
            builder.append(feedIdTag);
            builder.append("&");
            builder.append(getString(R.string.TAG_zujh));
            builder.append(getString(R.string.TAG_kik) + getActivity().getPackageName());
            builder.append("&");
            UrlBuilder.appendWithResource(builder, "y", "dir", this, R.string.TAG_kik);
            String url = builder.append(sortKey).toString();

            // A new list for each request, filled by its response listener.
            final ArrayList<FeedItem> feedItems = new ArrayList<>();
            Request request = new JsonObjectRequest(Request.Method.POST, url, null,
                    new RecentResponseListener(this, feedItems, listMode),
                    new RecentErrorListener(this));
            // The first try times out after 120 s, with up to 2 retries; with a backoff multiplier
            // of 1.0 Volley adds the whole current timeout at each retry, so the tries wait 120,
            // 240 and 480 s.
            request.setRetryPolicy(new DefaultRetryPolicy(120000, 2, 1.0F));

            // The tag groups this request on the app-wide queue, so the queue can cancel it by
            // tag.
            ApplicationContext.instance.addToRequestQueue(request, "IF");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // The layout is inflated only on the first call; later calls return the cached swipe
        // layout.
        if (rootView == null) {
            View view = inflater.inflate(R.layout.fragment_recycler_card_fragment, container, false);
            // rootView briefly holds the RecyclerView and is pointed at the swipe layout below,
            // which is the view onDestroyView later detaches.
            rootView = view.findViewById(R.id.recycler_view);
            swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
            swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimary, R.color
                    .colorPrimaryDark);
            swipeRefresh.setOnRefreshListener(this);
            recyclerView = (RecyclerView) rootView;
            recyclerView.setHasFixedSize(true);
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.getWidth();
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            // The adapter gets the same list instance the listeners mutate, so changing that list
            // and notifying the adapter updates the screen.
            adapter = new FeedAdapter(getContext(), items);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
            rootView = swipeRefresh;
            return swipeRefresh;
        } else {
            return rootView;
        }

    }

    public static boolean isLoading(FeedCardFragment fragment) {
        return fragment.loading;
    }

    /**
     * Returns the value it was given.
     */
    public static boolean setLoading(FeedCardFragment fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    public static List getItems(FeedCardFragment fragment) {
        return fragment.items;
    }

    public static SwipeRefreshLayout getRefreshLayout(FeedCardFragment fragment) {
        return fragment.swipeRefresh;
    }

    public static FeedAdapter getAdapter(FeedCardFragment fragment) {
        return fragment.adapter;
    }

    public static RecyclerView getRecyclerView(FeedCardFragment fragment) {
        return fragment.recyclerView;
    }

    @Override
    public void onDone() {
        // Skipped while the fragment is not attached to its activity.
        if (isAdded())
            recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks in the activity's views; on the first onCreateView this is replaced by the
        // fragment's own RecyclerView.
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.recycler_view);
        // A fresh empty list here is what makes the load in onResume fire.
        items = new ArrayList<>();
        pageNumber = 0;
    }

    @Override
    public void onRefresh() {
        // A refresh passes 1 as listMode, while onResume passes 0.
        pageNumber = 1;
        loading = false;
        loadFeed("0", pageNumber, 0);
        // Posted on the swipe layout 2000 ms later, whether or not the response has arrived by
        // then.
        swipeRefresh.postDelayed(new FeedCardRefreshStopper(this), 2000L);
    }
}
