/*
 * Shows a swipe-to-refresh list of feed items loaded through Volley, in one of three orders chosen
 * by the static sortOrder: Trending, Popular, or Latest for any other value. onCreate() sets an
 * empty items list, onCreateView() builds the recycler view and adapter once, and onResume()
 * starts a first load in mode 0 while items is still empty. onRefresh() starts a mode 1 load keyed
 * by the first item's id. Each load method builds a POST URL from string resources, the package
 * name and its page and date arguments, then passes a fresh result list, the mode and this
 * fragment to listener classes that handle the reply.
 */
package com.valnetra.manasu.Frag;

import androidx.fragment.app.Fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.TagListAdapter;
import app.feed2.NameTrendingErrorListener;
import app.feed2.NamePopularErrorListener;
import app.feed2.NamePopularResponseListener;
import app.feed2.NameTrendingResponseListener;
import app.feed2.NameFeedScrollListener;
import app.feed2.NameRefreshStopper;
import app.feed2.NameLatestResponseListener;
import app.feed2.NameLatestErrorListener;
import app.model.FeedItem;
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

public class nameFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, MainActivity.MainCallback, ReaderSubsActivity.ReaderSubsCallback, Observer {

    private static final String TAG = nameFragment.class.getSimpleName();
    /**
     * Set once in onCreate() and never replaced here; onResume() loads only when this is non-null
     * and empty.
     */
    public List<FeedItem> items;
    /**
     * Set true when a request is queued; onResume() and onRefresh() reset it to false before
     * loading, and setLoading() lets other code change it.
     */
    public boolean loading = false;
    public TagListAdapter cardAdapter;
    /**
     * Created at field initialisation, before onCreate(), and attached to the recycler view only
     * on the first onCreateView().
     */
    public RecyclerView.OnScrollListener scrollListener = new NameFeedScrollListener(this);

    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    /**
     * Static, so all instances share it; onResume() replaces null with "R".
     */
    public static String category = "All";
    public int pageMode;
    public View rootView;
    /**
     * Static and shared. It picks the load method by a case-insensitive match, and it is also
     * passed to the adapter when the view is first built.
     */
    public static String sortOrder;
    /**
     * Only the trending URL uses it, appended as it is.
     */
    public String sortType = "2";

    /**
     * Takes the cached swipeRefresh out of its parent so the reused view is no longer held by an
     * old parent when onCreateView() returns it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // rootView and swipeRefresh are set together in onCreateView(), so swipeRefresh is
        // non-null inside this guard.
        if (this.rootView != null) {
            ViewGroup parentViewGroup = (ViewGroup) this.swipeRefresh.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(this.swipeRefresh);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void update(Observable observable, Object data) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets to first-load mode each time, but loads only while items is empty, so coming back
        // to a filled list fetches nothing. For example, sortOrder "popular" matches Popular and
        // calls loadPopular(0, "0", 0), and an empty sortOrder becomes "Popular" first.
        pageMode = 0;
        loading = false;
        if (category == null)
        {
            category = "R"; }
        if (sortOrder == null || sortOrder.isEmpty()) {
            sortOrder = "Popular"; }
        if (items != null && items.size() <= 0) {
            if (sortOrder.equalsIgnoreCase("Trending")) {
                loadTrending(0, "0", pageMode);
            } else if (sortOrder.equalsIgnoreCase("Popular")) {
                loadPopular(0, "0", pageMode);
            } else {
                loadLatest(0, "0", pageMode);
            }
        }
    }

    /**
     * With no connection, only a toast is shown and loading keeps its old value.
     */
    public void loadPopular(int pageNumber, String fromDate, final int mode) {
        if (isNetworkAvailable()) {
            loading = true;
            // Resource strings form the path, then package, token, page and date parameters
            // follow; pageNumber and fromDate are appended unencoded, exactly as given.
            final StringBuilder url = new StringBuilder(getString(R.string.itsvibrant));
            url.append(getString(R.string.TAG_ech))
                    .append(getString(R.string.TAG_deeop))
                    .append("p")
                    .append(getString(R.string.TAG_aar))
                    .append(getString(R.string.TAG_fist))
                    .append(getString(R.string.TAG_zuujh))
                    .append("&")
                    .append(getString(R.string.TAG_zuujh))
                    .append(getPackageParam())
                    .append("&")
                    .append("htoken=")
                    .append(getString(R.string.ramkey))
                    .append("YOUR_API_TOKEN")
                    .append("&")
                    .append("name")
                    .append(getString(R.string.TAG_kik))
                    .append(pageNumber)
                    .append("&")
                    .append("y")
                    .append("dir")
                    .append(getString(R.string.TAG_kik))
                    .append(fromDate);
            // Starts empty and is handed to the response listener together with mode.
            final ArrayList<FeedItem> itemsOut = new ArrayList<>();
            JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url.toString(), null,
                    new NamePopularResponseListener(nameFragment.this, itemsOut, mode),
                    new NamePopularErrorListener(nameFragment.this));


            // Volley retries up to 2 times and adds timeout × multiplier to the timeout on each
            // retry, so the attempts time out after 120 s, 240 s and 480 s before the error
            // listener runs.
            req.setRetryPolicy(new DefaultRetryPolicy(120000, 2,
                    1f));

            // All three load methods queue under this same tag.
            ApplicationContext.instance.addToRequestQueue(req, "IndImgFr1");
        } else {
            Toast.makeText(getActivity(), "Please, Check Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Works like loadPopular(), except for the path, a resource prefix plus a fixed script name,
     * and the Latest listeners.
     */
    public void loadLatest(int pageNumber, String fromDate, final int mode) {
        if (isNetworkAvailable()) {
            loading = true;
            final StringBuilder url = new StringBuilder(getString(R.string.itsvibrant));
            url.append(getString(R.string.TAG_kp))
                    .append("sharechatdpu.php?")
                    .append(getString(R.string.TAG_zuujh))
                    .append("&")
                    .append(getString(R.string.TAG_zuujh))
                    .append(getPackageParam())
                    .append("&")
                    .append("htoken=")
                    .append(getString(R.string.ramkey))
                    .append("YOUR_API_TOKEN")
                    .append("&")
                    .append("name")
                    .append(getString(R.string.TAG_kik))
                    .append(pageNumber)
                    .append("&")
                    .append("y")
                    .append("dir")
                    .append(getString(R.string.TAG_kik))
                    .append(fromDate);
            final ArrayList<FeedItem> itemsOut = new ArrayList<>();
            JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url.toString(), null,
                    new NameLatestResponseListener(nameFragment.this, itemsOut, mode),
                    new NameLatestErrorListener(nameFragment.this));
            req.setRetryPolicy(new DefaultRetryPolicy(120000, 2,
                    1f));

            ApplicationContext.instance.addToRequestQueue(req, "IndImgFr1");
        } else {
            Toast.makeText(getActivity(), "Please, Check Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Differs from loadPopular() in the path, which includes sortType ("2" by default), and in
     * using the Trending listeners.
     */
    public void loadTrending(int pageNumber, String fromDate, final int mode) {
        if (isNetworkAvailable()) {
            loading = true;
            final StringBuilder url = new StringBuilder(getString(R.string.itsvibrant));
            url.append(getString(R.string.TAG_ech))
                    .append(getString(R.string.TAG_ieeop))
                    .append(getString(R.string.TAG_veeop))
                    .append(sortType)
                    .append(getString(R.string.TAG_aar))
                    .append(getString(R.string.TAG_fist))
                    .append(getString(R.string.TAG_zuujh))
                    .append("&")
                    .append(getString(R.string.TAG_zuujh))
                    .append(getPackageParam())
                    .append("&")
                    .append("htoken=")
                    .append(getString(R.string.ramkey))
                    .append("YOUR_API_TOKEN")
                    .append("&")
                    .append("name")
                    .append(getString(R.string.TAG_kik))
                    .append(pageNumber)
                    .append("&")
                    .append("y")
                    .append("dir")
                    .append(getString(R.string.TAG_kik))
                    .append(fromDate);
            final ArrayList<FeedItem> itemsOut = new ArrayList<>();
            JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url.toString(), null,
                    new NameTrendingResponseListener(nameFragment.this, itemsOut, mode), new NameTrendingErrorListener(nameFragment.this));
            req.setRetryPolicy(new DefaultRetryPolicy(120000, 2,
                    1f));

            ApplicationContext.instance.addToRequestQueue(req, "IndImgFr1");
        } else {
            Toast.makeText(getActivity(), "Please, Check Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Refresh: mode 1, with the first item's id as the page value, or 0 when items is null or
     * empty. sortOrder gets no fallback here, so it must already be set, for example by onResume().
     */
    @Override
    public void onRefresh() {
        pageMode = 1;
        loading = false;
        int nextPage = 0;
        if (items != null && items.size() > 0) {
            nextPage = items.get(0).id;
        }
        if (sortOrder.equalsIgnoreCase("Trending")) {
            loadTrending(nextPage, "0", pageMode);
        } else if (sortOrder.equalsIgnoreCase("Popular")) {
            loadPopular(nextPage, "0", pageMode);
        } else {
            loadLatest(nextPage, "0", pageMode);
        }
        // Schedules NameRefreshStopper on the layout to run after 1000 ms, whether or not the
        // request has finished by then.
        swipeRefresh.postDelayed(new NameRefreshStopper(this), 1000);
    }

    /**
     * The view is inflated once, and every call returns swipeRefresh, which holds rootView, the
     * recycler view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Later calls skip inflation and return the same swipeRefresh, which onDestroyView() has
        // detached from its old parent.
        if (rootView == null) {
            View view = inflater.inflate(R.layout.fragment_recycler_card_fragment, container, false);
            // rootView is the recycler view found inside the inflated layout, not the layout
            // itself; a non-null rootView marks that setup is done.
            rootView = view.findViewById(R.id.recycler_view);
            swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
            swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark,
                    R.color.colorPrimary, R.color.colorPrimaryDark);
            swipeRefresh.setOnRefreshListener(this);

            recyclerView = (RecyclerView) rootView;
            recyclerView.setHasFixedSize(true);
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.getWidth();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManager);

            // Built with items and sortOrder as they are at first view creation, so a later
            // sortOrder change does not reach this adapter.
            cardAdapter = new TagListAdapter(getContext(), items, sortOrder);
            cardAdapter.notifyDataSetChanged();
            recyclerView.setAdapter(cardAdapter);
            return swipeRefresh;
        }
        return swipeRefresh;
    }

    public static boolean isLoading(nameFragment fragment) {
        return fragment.loading;
    }

    /**
     * Returns the value it stored, so a caller can set and test it in one expression.
     */
    public static boolean setLoading(nameFragment fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    public static List getItems(nameFragment fragment) {
        return fragment.items;
    }

    public static SwipeRefreshLayout getSwipeRefresh(nameFragment fragment) {
        return fragment.swipeRefresh;
    }

    public static TagListAdapter getCardAdapter(nameFragment fragment) {
        return fragment.cardAdapter;
    }

    public static RecyclerView getRecyclerView(nameFragment fragment) {
        return fragment.recyclerView;
    }

    @Override
    public void onDone() {
        // isAdded() skips the scroll when the fragment is not attached to an activity.
        if (isAdded()) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * A new empty items list is what onResume() treats as needing a first load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.recycler_view);
        items = new ArrayList<>();

        pageMode = 0; // 0 for initial load, 1 for refresh
    }

    /**
     * Returns "=" followed by the package name; for example, package "a.b" gives "=a.b", which the
     * load URLs append after a parameter name.
     */
    public String getPackageParam() {
        return new StringBuilder("=")
                .append(getActivity().getPackageName())
                .toString();
    }

    /**
     * Called before every load; false makes the load show a toast instead of sending a request.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);


        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }
}
