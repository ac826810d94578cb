/*
 * A fragment that shows a feed of FeedItem rows and loads them from the server. loadFeed checks
 * the network and builds a request address from string resources and its arguments. It then queues
 * a Volley POST whose listeners receive the shared items list and the refresh mode. The same items
 * list is handed to the FeedAdapter, so any change the listeners make to it is what the list
 * shows. The static accessors let the scroll, response, error and refresh-stopper helpers read and
 * change the fragment's fields. The loading flag stops a second request while one is running.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.fragment.app.Fragment;
import app.feed.FeedAdapter;
import app.model.FeedItem;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valnetra.manasu.Activities.MainActivity;
import com.valnetra.manasu.Activities.ReaderSubsActivity;
import com.valnetra.manasu.ApplicationContext;
import com.valnetra.manasu1.R;
import common.util.UrlBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Lists feed items in a vertical RecyclerView with pull-to-refresh. items is created in onCreate and
 * onResume only reloads it while it is still empty.
 */
public class AllFeedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,Observer,MainActivity.MainCallback,ReaderSubsActivity.ReaderSubsCallback {

    /**
     * Static, so every instance and every later load share one value; onResume replaces null with
     * "R", and loadFeed appends it as the last URL value.
     */
    public static String feedType = "All";
    /**
     * A new dialog is created on each connected load, replacing the previous reference;
     * onDestroyView dismisses it only if it is still showing.
     */
    public ProgressDialog progressDialog;
    /**
     * Set true when a request is queued; onResume, onRefresh and the static setLoading clear it.
     */
    public boolean loading = false;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public FeedAdapter adapter;
    /**
     * Must be non-null before onCreateView builds the adapter; onCreate creates it.
     */
    public List<FeedItem> items;
    public RecyclerView.OnScrollListener scrollListener;
    /**
     * onResume sets 0 and onRefresh sets 1; the value reaches loadFeed as refreshMode.
     */
    public int page;
    /**
     * After the first onCreateView this holds the SwipeRefreshLayout, not the RecyclerView, so
     * later calls return the whole refreshable list.
     */
    public View rootView;

    /**
     * The scroll listener is built here with a reference to this fragment and attached to the list
     * in onCreateView.
     */
    public AllFeedFragment() {
        super();
        scrollListener = new AllFeedScrollListener(this);
    }

    /**
     * Dismisses a dialog left from an unfinished load. It then detaches the cached rootView from
     * its parent so onCreateView can hand the same view out again, because Android rejects adding a view
     * that already has a parent.
     */
    @Override
    public void onDestroyView() {
        if(progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        super.onDestroyView();
        if (rootView != null) {
            ViewGroup parentView = (ViewGroup) rootView.getParent();
            if (parentView != null) {
                parentView.removeView(rootView);
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume(){
        super.onResume();
        page=0;
        loading=false;

        if (feedType == null) {
            feedType = "R";
        }
        if (items != null) {
            if (items.size() <= 0) {
                loadFeed("0", page, 0);
            }
        }
    }

    /**
     * afterFeedId and sinceId are written into the URL, and refreshMode only travels to the
     * response listener; with no active connection it just shows a toast and leaves loading
     * unchanged.
     */
    public void loadFeed(final String afterFeedId, final int refreshMode, int sinceId) {
        boolean connected = false;
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            connected = true;
        }
        if (connected) {
            // Set before the request is queued, so helpers that check isLoading skip further loads
            // until a listener clears it.
            loading = true;
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.show();
            // The address is built by plain concatenation of resource strings, literal pieces and
            // the call's arguments, in a fixed order that the parameter positions depend on.
            StringBuilder rb=new StringBuilder();
            rb.append(getString(R.string.itsvibrant))
                    .append(getString(R.string.TAG_sl))
                    .append(getString(R.string.TAG_dt))
                    .append("Old")
                    .append(getString(R.string.TAG_ct))
                    .append("T");
            UrlBuilder.appendWithResource(rb, "yr", "z", this, R.string.ras);
            rb.append("ke")
                    .append(getString(R.string.iikey))
                    .append(getString(R.string.mhkey))
                    .append(afterFeedId)
                    .append("&")
                    .append(getString(R.string.TAG_zujh))
                    .append(getString(R.string.TAG_kik)+getActivity().getPackageName())
                    .append("&");
            UrlBuilder.appendWithResource(rb, "y", "dir", this, R.string.TAG_kik);
            rb.append(sinceId)
                    .append("&")
                    .append(getString(R.string.TAG_ct))
                    .append(getString(R.string.TAG_kik))
                    .append(feedType);

            // A fresh list for this request only, separate from items, that the response listener
            // receives.
            final ArrayList<FeedItem> array = new ArrayList<>();
            Request request = new JsonObjectRequest(Request.Method.POST, rb.toString(), null,
                    new LoadingFeedResponseListener(this,array,refreshMode),
                    new LoadingErrorListener(this));
            // Volley waits 120000 ms per attempt and retries twice, and the 1.0 backoff multiplier
            // keeps each retry's timeout at 120000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(120000, 2, 1.0F));
            // Adding request to queue
            ApplicationContext.instance.addToRequestQueue(request, "IF");

        } else {
            Toast.makeText(getActivity(), "Please, Check Internet Connection", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Only the first call inflates; later calls return the cached view that onDestroyView
        // detached from its old parent.
        if (rootView == null) {
            View mainView = inflater.inflate(R.layout.fragment_recycler_card_fragment, container, false);
            // rootView briefly holds the RecyclerView so it can be cast on the next lines, then is
            // replaced by refreshLayout.
            rootView = mainView.findViewById(R.id.recycler_view);
            refreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.swipe_refresh);
            refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimary, R.color.colorPrimaryDark);
            refreshLayout.setOnRefreshListener(AllFeedFragment.this);
            recyclerView = (RecyclerView) this.rootView;
            recyclerView.setHasFixedSize(true);
            recyclerView.addOnScrollListener(scrollListener);  //add scroll listener
            recyclerView.getWidth();
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(mLayoutManager);
            // The adapter gets the same items list the listeners fill, so they only need to notify
            // it.
            adapter = new FeedAdapter(getContext(),items);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
            rootView = refreshLayout;
            return refreshLayout;
        } else {
            // Do not inflate the layout again.
            return rootView;
        }
    }
    @Override
    public void onDone() {
        // Guards against scrolling the list when the fragment is not attached to an activity.
        if (isAdded()) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A lookup in the activity's views; onCreateView later overwrites it with the list from
        // the fragment's own layout.
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.recycler_view);
        this.items = new ArrayList<>();
        this.page = 0;
    }
    /**
     * Pull-to-refresh passes 1 as refreshMode, where onResume passes 0, and it clears loading before
     * the request.
     */
    @Override
    public void onRefresh() {
        page = 1;
        loading = false;
        loadFeed("0", page, 0);
        // LoadingRefreshStopper is posted to run 2000 ms later, whether or not the response has
        // arrived.
        refreshLayout.postDelayed(new LoadingRefreshStopper(this), 2000);
    }

    @Override
    public void update(Observable o, Object arg) {

    }
    /**
     * The static helpers give package classes direct access to the fragment's fields; setLoading
     * returns the value it assigned.
     */
    public static boolean isLoading(AllFeedFragment fragment)
    {
        return fragment.loading;
    }
    public static boolean setLoading(AllFeedFragment fragment,boolean loading)
    {
        return fragment.loading=loading;
    }
    public static List<FeedItem> getItems(AllFeedFragment fragment)
    {
        return fragment.items;
    }
    public List<FeedItem> getItems(){return items;}
    public void setLoading(boolean b){loading=b;}
    public static SwipeRefreshLayout getRefreshLayout(AllFeedFragment fragment)
    {
        return fragment.refreshLayout;
    }
    public static FeedAdapter getAdapter(AllFeedFragment fragment)
    {
        return fragment.adapter;
    }
    public static RecyclerView getRecyclerView(AllFeedFragment fragment)
    {

        return fragment.recyclerView;
    }
}
