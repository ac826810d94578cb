/*
 * Shows a feed of text posts in a pull-to-refresh list and fetches it from the server with Volley
 * POST requests. There are two request paths: loadFeed for the Trending feed type, paged by the
 * last item's timestamp, and loadFeedPage for the other types. When online, both show a progress
 * dialog, set the loading flag and hand a fresh list to a response listener that merges it into
 * items. onResume starts a new load each time the fragment resumes, onRefresh reloads non-Trending
 * feeds, and TrendCategoryScrollListener asks for more rows near the list's end. The static
 * accessors let those listener classes reach the fragment's list, adapter, views and loading flag.
 */
package app.feed2;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.TextPostAdapter;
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

public class TrendCategoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Observer, MainActivity.MainCallback, ReaderSubsActivity.ReaderSubsCallback {
    private static final String TAG = TrendCategoryFragment.class.getSimpleName();
    /**
     * These statics are shared by every instance, so setting one changes it for all of them.
     * feedType must be set before onResume or onRefresh runs, because both call equalsIgnoreCase on it.
     */
    public static String category = "All";
    /**
     * Sort value that loadFeed writes into the Trending request URL; onResume and the scroll
     * listener both pass this shared value.
     */
    public static String sortKey = "alex";
    public static String feedType;
    public RecyclerView recyclerView;
    public ProgressDialog progressDialog;
    /**
     * Set to 0 by onResume and by every scroll event, and to 1 by onRefresh; the paging calls pass
     * it on as the loadMode, and some also as the refresh value.
     */
    public int pageIndex;
    public SwipeRefreshLayout swipeRefresh;
    public TextPostAdapter adapter;
    public View rootView;
    /**
     * Created once in onCreate and outlives view re-creation; response listeners append into it
     * and onResume clears it.
     */
    public List<FeedItem> items;
    /**
     * Set true as a request is queued and cleared by its listeners; while it is true the scroll
     * listener asks for no further page.
     */
    public boolean loading = false;
    public RecyclerView.OnScrollListener scrollListener = new TrendCategoryScrollListener(this);

    @Override
    public void update(Observable o, Object arg) {

    }

    @Override
    public void onDestroyView() {
        // Dismissed first, so the dialog is not left showing once the list's view is gone.
        if(progressDialog!=null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroyView();
        // rootView is kept after its view is destroyed and returned again by onCreateView, so it
        // is removed from its old parent here; a view that still has a parent cannot be added to a
        // new container.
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
        // Each resume starts over at page 0 with no request counted as in flight, so a load can
        // start even if an older one has not answered yet.
        pageIndex = 0;
        loading = false;
        if (category == null)
            category = "R";
        StringBuilder urlLatest;
        // Only an empty list with the Trending type goes through loadFeed; every other case,
        // including a filled Trending list, is emptied if it is filled and then reloaded through
        // loadFeedPage.
        if (items != null && items.size() <= 0) {
            if (feedType.equalsIgnoreCase("Trending")) {
                loadFeed("0", pageIndex, sortKey);
                return;
            }
            urlLatest = new StringBuilder();
        } else {
            // Emptied in place: the adapter shows this list, and the reload below refills it.
            items.clear();
            adapter.notifyDataSetChanged();
            urlLatest = new StringBuilder();
        }
        String url = UrlBuilder.buildWithResource(this, R.string.TAG_IMGNFRSH,
                urlLatest.append("ksSP").append(getString(R.string.TAG_pp)).append("yr"));
        // Both the refresh value and the loadMode are 0 here, since pageIndex was just reset.
        loadFeedPage(url, pageIndex, pageIndex, "0");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Only the first call builds the views; later calls return the same SwipeRefreshLayout,
        // which onDestroyView has detached, so the list and its adapter carry over.
        if (rootView == null) {
            View view = inflater.inflate(R.layout.fragment_recycler_card_fragment, container, false);
            rootView = view.findViewById(R.id.recycler_view);
            swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
            swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimary, R.color
                    .colorPrimaryDark);
            swipeRefresh.setOnRefreshListener(this);

            recyclerView = (RecyclerView) rootView;
            recyclerView.setHasFixedSize(true);
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.getWidth();
            LinearLayoutManager sglm = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(sglm);
            // The adapter is given the list made in onCreate, which runs before onCreateView; the
            // listeners' notifyDataSetChanged and notifyItemRangeInserted calls report changes to
            // that list.
            adapter = new TextPostAdapter(getContext(), items);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
            // rootView first held the recycler view for the cast above; it now keeps the outer
            // swipe layout, which is what gets returned and later detached.
            rootView = swipeRefresh;
            return swipeRefresh;
        } else {
            return rootView;
        }

    }

    public static boolean isLoading(TrendCategoryFragment fragment) {
        return fragment.loading;
    }

    public static boolean setLoading(TrendCategoryFragment fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    public static List getItems(TrendCategoryFragment fragment) {
        return fragment.items;
    }

    public static SwipeRefreshLayout getRefreshLayout(TrendCategoryFragment fragment) {
        return fragment.swipeRefresh;
    }

    public static TextPostAdapter getAdapter(TrendCategoryFragment fragment) {
        return fragment.adapter;
    }

    public static RecyclerView getRecyclerView(TrendCategoryFragment fragment) {
        return fragment.recyclerView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up in the activity before the fragment has a view; onCreateView replaces it with
        // the fragment's own list on first creation.
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.recycler_view);
        items = new ArrayList<>();
        pageIndex = 0;
    }

    @Override
    public void onDone() {
        // Scrolls to the top only while the fragment is attached.
        if (isAdded())
            recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onRefresh() {
        // Passed as loadMode 1, unlike the 0 that onResume and scrolling pass; the URL's refresh
        // value stays 0.
        pageIndex = 1;
        loading = false;
        String urlLatest = "ksSP";

        // A Trending feed sends no request on pull-to-refresh; only the timed stopper below runs.
        if (!feedType.equalsIgnoreCase("Trending")) {
            loadFeedPage(UrlBuilder.buildWithResources(this, R.string.TAG_pp, UrlBuilder.newBuilder(urlLatest), "yr", R.string.TAG_IMGNFRSH), 0, pageIndex, "0");
        }
        // Runs after 1000 ms whether or not a request was sent, not when a response arrives.
        swipeRefresh.postDelayed(new TrendCategoryRefreshStopper(this), 1000L);
    }

    public void loadFeed(String feedIdTag, int listMode, String sortKey) {
        // When offline, only a toast is shown: loading, the dialog and items stay as they were.
        if (isNetworkAvailable()) {
            // loading is set before the request is queued, so scroll events that arrive in the
            // meantime do not queue a second page.
            loading = true;
            // Each call makes a new dialog and replaces the reference; the listeners and
            // onDestroyView dismiss whichever dialog the field holds last.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading ...");
            progressDialog.show();

            StringBuilder builder = new StringBuilder();
            UrlBuilder.appendWithResources(this, R.string.itsvibrant, builder, "ks", R.string.TAG_LOCALSTATUSs);
            UrlBuilder.appendWithResource(builder, "T", "re", this, R.string.TAG_Ru);
            UrlBuilder.appendWithResources(this, R.string.ras, builder, "ke", R.string.iikey);
            builder.append(getString(R.string.mhkey));
            // feedIdTag is the paging cursor: "0" from onResume, or the last item's timeStamp from
            // the scroll listener.
            builder.append(feedIdTag);
            builder.append("&");
            builder.append(getString(R.string.TAG_zujh));
            builder.append(getString(R.string.TAG_kik) + getActivity().getPackageName());
            builder.append("&");
            UrlBuilder.appendWithResource(builder, "y", "dir", this, R.string.TAG_kik);
            UrlBuilder.appendWithResource(builder, sortKey, "&", this, R.string.TAG_ct);
            // The shared static category ends the URL.
            String url = builder.append(getString(R.string.TAG_kik)).append(category).toString();

            // Each request gets its own list, which its listener fills and then merges into items.
            final ArrayList<FeedItem> feedItems = new ArrayList<>();
            Request request = new JsonObjectRequest(Request.Method.POST, url, null,
                    new TrendCategoryTrendingResponseListener(this, feedItems),
                    new TrendCategoryTrendingErrorListener(this));
            // Volley waits 120000 ms on the first try and adds the current timeout times 1.0 on
            // each of up to 2 retries, so the attempts time out after 120, 240 and 480 seconds.
            request.setRetryPolicy(new DefaultRetryPolicy(120000, 2, 1.0F));

            ApplicationContext.instance.addToRequestQueue(request, "IF");
        } else Toast.makeText(getActivity(), "Please, Check Internet Connection", Toast.LENGTH_LONG).show();
    }

    /**
     * Paged load. refresh is written into the URL after mhkey, sortKey becomes the loadMode of
     * TrendCategoryPageResponseListener, and feedIdTagPage follows "dir=".
     */
    public void loadFeedPage(String feeds, final int refresh, final int sortKey, String feedIdTagPage) {
        if (isNetworkAvailable()) {
            loading = true;
            progressDialog=new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading ...");
            progressDialog.show();

            StringBuilder builder = new StringBuilder();
            UrlBuilder.appendWithResources(this, R.string.itsvibrant, builder, feeds, R.string.imkey);
            String url = UrlBuilder.buildWith(builder.append(getString(R.string.mhkey)).append(refresh)
                    .append("&")
                    .append(getString(R.string.TAG_zujh))
                    .append("=" + getActivity().getPackageName())
                    .append("&")
                    .append("y"), "dir=", feedIdTagPage);

            final ArrayList<FeedItem> feedItems = new ArrayList<>();
            Request request = new JsonObjectRequest(Request.Method.POST, url, null,
                    new TrendCategoryPageResponseListener(this, feedItems, sortKey),
                    new TrendCategoryPageErrorListener(this));
            request.setRetryPolicy(new DefaultRetryPolicy(120000, 2, 1.0F));

            ApplicationContext.instance.addToRequestQueue(request, "IndImgFr");
        } else Toast.makeText(getActivity(), "Please, Check Internet Connection", Toast.LENGTH_LONG).show();
    }

    public final boolean isNetworkAvailable() {
        // getActivity must be non-null here, so this works only while the fragment is attached; no
        // active network counts as offline.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
