/*
 * A fragment that shows a pull-to-refresh list of feed items, loaded by POST requests sent through
 * the application's shared Volley queue. The static category string picks the request builder: one
 * for "Trending DP", one for "Popular DP", and a generic category request for anything else.
 * onResume loads with page 0 and only into an empty list. onRefresh always loads with page 1 and
 * hides the spinner after two seconds. The response and error listeners get this fragment and
 * reach its list, adapter, list view and loading flag through the static accessors; the loading
 * flag is set before sending and cleared again by those listeners.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.TextAdapter;
import app.model.FeedItem;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import com.valnetra.manasu.Activities.ImagesSubsActivity;
import com.valnetra.manasu.ApplicationContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CategoryFeedFragment extends Fragment  implements SwipeRefreshLayout.OnRefreshListener, Observer, ImagesSubsActivity.OnFinishedListener {
    /**
     * After the first onCreateView this holds the swipe-refresh root, so later calls return the
     * same hierarchy instead of inflating again.
     */
    public View view;
    public boolean loading = false;
    public RecyclerView recyclerView;
    /**
     * Static, so one value is shared by every instance of this fragment; the empty default falls
     * to the generic category branch in onResume and onRefresh.
     */
    public static String category="";
    public TextAdapter adapter;
    /**
     * Created in onCreate and handed to the adapter, so the response listeners' clear and addAll
     * calls change what the adapter shows.
     */
    public List<FeedItem> items;
    /**
     * Passed to the listeners as their mode: 0 from onResume and 1 from onRefresh, where
     * CategoryResponseHandler treats 1 as "replace the whole list".
     */
    public int page;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Attached to the list in onCreateView; it is given this fragment so it can reach the static
     * accessors.
     */
    public RecyclerView.OnScrollListener scrollListener = new FeedScrollListener(this);
    public ProgressDialog progressDialog;

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before the view goes away, so it is not left showing over a
        // fragment that no longer has a view.
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        super.onDestroyView();
        // The stored root is kept for reuse, so it is detached from its old parent here; Android
        // refuses to add a view that still has a parent, and onCreateView returns this same view
        // next time.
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
        // Each resume starts again at page 0 with the flag cleared, so a request left pending when
        // the fragment was paused does not block this fetch.
        page = 0;
        loading = false;
        // Matching ignores case, so "trending dp" also takes this branch.
        if(category.equalsIgnoreCase("Trending DP")){
            if (items != null && items.size() == 0) {
                String prefix = "kD";
                String feedName = prefix + getString(com.valnetra.manasu1.R.string.TAG_pt) + "yr" + getString(com.valnetra.manasu1.R.string.TAG_IMGNFRSH);
                fetchTrending(feedName, "0", page, "0");
            }
        }
        else if(category.equalsIgnoreCase("Popular DP")){
            String prefix = "kD";
            String feedName = prefix + getString(com.valnetra.manasu1.R.string.TAG_pt) + "yr" + getString(com.valnetra.manasu1.R.string.TAG_IMGNFRSH);
            // Only an empty list is loaded, as for the other categories: page is 0 here, so a
            // second load would append the first page again.
            if (items != null && items.size() == 0) {
                fetchPopular(feedName, "0", page, "0");
            }
        }
        else {
            if (items != null && items.size() == 0) {
                String cId = getString(com.valnetra.manasu1.R.string.TAG_kp)+getString(com.valnetra.manasu1.R.string.TAG_IMGCAT);
                String feedname = cId+"Tyr"+getString(com.valnetra.manasu1.R.string.TAG_IMGNFRSH);
                fetchCategory(feedname,"imgsms",0,category,"0",page);
            }
       }
    }

    /**
     * Same request shape and listeners as fetchPopular, except for the trailing r value. mode
     * is passed through to the load listener.
     */
    public void fetchTrending(String feedName, String cId, int mode, String screenSize) {
        // With no active connection nothing is sent, and loading keeps whatever value it had.
        if (isNetworkAvailable()) {
            loading = true;
            StringBuilder feedbuilder = new StringBuilder();
            feedbuilder
                    .append(getString(com.valnetra.manasu1.R.string.itsvibrant))
                    .append(feedName)
                    .append(getString(com.valnetra.manasu1.R.string.ramkey))
                    .append(cId)
                    .append("&")
                    .append(getString(com.valnetra.manasu1.R.string.TAG_zuujh))
                    .append(buildPackageParam())
                    .append("&")
                    .append("y").append("dir=")
                    .append(screenSize)
                    .append("&")
                    .append("r").append("=")
                    .append("3");
          // Each request gets its own list, which the handler fills and then merges into the
          // fragment's items; the field of the same name is not touched here.
          final ArrayList items  = new ArrayList<>();
          Request request = new JsonObjectRequest(Request.Method.POST, feedbuilder.toString(), null,new CategoryResponseHandler(this,items,mode), new CategoryErrorHandler(this));
        // Timeout of 120000 ms, 2 retries and a backoff multiplier of 1, so the timeout stays the
        // same: up to three tries of two minutes each.
        request.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 2, 1f));
        // All three fetch methods add their requests under this same tag.
        ApplicationContext.instance.addToRequestQueue(request, "IndImgFr");

        }
    }

    /**
     * Builds the URL from the base resource, the feed name, the key resource and cId, then the
     * package parameter, "ydir=" with screenSize, and finally "r=7"; mode is passed through to
     * CategoryResponseHandler.
     */
    public void fetchPopular(String feedName, String cId, int mode, String screenSize) {
        if (isNetworkAvailable()) {
            loading = true;
            StringBuilder feedbuilder = new StringBuilder();
            feedbuilder
                    .append(getString(com.valnetra.manasu1.R.string.itsvibrant))
                    .append(feedName)
                    .append(getString(com.valnetra.manasu1.R.string.ramkey))
                    .append(cId)
                    .append("&")
                    .append(getString(com.valnetra.manasu1.R.string.TAG_zuujh))
                    .append(buildPackageParam())
                    .append("&")
                    .append("y").append("dir=")
                    .append(screenSize)
                    .append("&")
                    .append("r").append("=")
                    .append("7");
            final ArrayList items = new ArrayList<>();
            Request request = new JsonObjectRequest(Request.Method.POST, feedbuilder.toString(), null,new CategoryResponseHandler(this,items,mode), new CategoryErrorHandler(this));
            request.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 2, 1f));
            ApplicationContext.instance.addToRequestQueue(request, "IndImgFr");
        }
    }

    /**
     * Shows a progress dialog before sending, which onDestroyView dismisses if it is still showing. page is
     * handed to the load listener as its mode.
     */
    public void fetchCategory(String feedName, String type ,int cId,String category, String screenSize, int page){
        if (isNetworkAvailable()) {
            loading = true;
           // A new dialog is made on each call, and the field keeps only the latest one, so onDestroyView can
           // dismiss only that one.
           progressDialog = new ProgressDialog(getActivity());
           progressDialog.setMessage("Loading ...");
           progressDialog.show();
            StringBuilder feedbuilder = new StringBuilder();
            // Unlike the other two builders, this URL adds an int cId and, after the ctnm
            // resource, the category name, and it has no r parameter.
            feedbuilder
                    .append(getString(com.valnetra.manasu1.R.string.itsvibrant))
                    .append(feedName)
                    .append(getString(com.valnetra.manasu1.R.string.ramkey))
                    .append(cId)
                    .append(getString(com.valnetra.manasu1.R.string.ctnm))
                    .append(category)
                    .append("&")
                    .append(getString(com.valnetra.manasu1.R.string.TAG_zuujh))
                    .append(buildPackageParam())
                    .append("&")
                    .append("y").append("dir=")
                    .append(screenSize);

            final ArrayList items = new ArrayList<>();
            // Here the answer goes to CategoryLoadResponseListener and CategoryLoadErrorListener
            // instead of the handlers the other two fetch methods use.
            Request request = new JsonObjectRequest(Request.Method.POST, feedbuilder.toString(), null,new CategoryLoadResponseListener(this,items,page), new CategoryLoadErrorListener(this));
            request.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 2, 1f));
            ApplicationContext.instance.addToRequestQueue(request, "IndImgFr");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // The view hierarchy is built once. Later calls return the stored view: the list with the
        // refresh layout around it.
        if (view == null) {
            View rootView = inflater.inflate(com.valnetra.manasu1.R.layout.fragment_recycler_card_fragment, container, false);
            // For a moment view holds the RecyclerView itself; it is reassigned to the swipe
            // layout below.
            view = rootView.findViewById(com.valnetra.manasu1.R.id.recycler_view);
            swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(com.valnetra.manasu1.R.id.swipe_refresh);
            swipeRefresh.setColorSchemeResources(com.valnetra.manasu1.R.color.colorPrimary, com.valnetra.manasu1.R.color.colorPrimaryDark, com.valnetra.manasu1.R.color.colorPrimary,com.valnetra.manasu1.R.color.colorPrimaryDark);
            // Pull-to-refresh calls back into onRefresh on this fragment.
            swipeRefresh.setOnRefreshListener(this);

            if (view != null) {
                recyclerView = (RecyclerView) view;
                recyclerView.setHasFixedSize(true);
                recyclerView.addOnScrollListener(scrollListener);
                // The adapter wraps the same items list that onCreate created, which may still be
                // empty at this point.
                adapter = new TextAdapter(getContext(), items);
                adapter.notifyDataSetChanged();
                LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getContext());
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(adapter);
            }
            // Storing the swipe layout makes the root, not the inner list, the view that
            // onDestroyView detaches and later calls return.
            view = swipeRefresh;
            return swipeRefresh;
        } else {
            return view;
        }

        }
        /**
         * The Observer callback ignores every notification.
         */
        @Override
        public void update(Observable observable, Object o) {
        }

        //-------------------------------------------------------------------------------
        //  Getters
        //-------------------------------------------------------------------------------

    public static boolean isLoading(CategoryFeedFragment fragment) {
        return fragment.loading;
    }

    /**
     * Returns the value it stores, so a caller can set the flag and test it in one expression.
     */
    public static boolean setLoading(CategoryFeedFragment fragment, boolean bool) {
        fragment.loading = bool;
        return bool;
    }

    /**
     * These accessors let the separate listener and runnable classes read the fragment's fields.
     */
    public static List getItems(CategoryFeedFragment fragment) {
        return fragment.items;
    }

    public static SwipeRefreshLayout getSwipeRefresh(CategoryFeedFragment fragment) {
        return fragment.swipeRefresh;
    }

    public static TextAdapter getAdapter(CategoryFeedFragment fragment) {
        return fragment.adapter;
    }

    public static RecyclerView getRecyclerView(CategoryFeedFragment fragment) {
        return fragment.recyclerView;
    }

    //-------------------------------------------------------------------------------
    //onAction's
    //-------------------------------------------------------------------------------

    @Override
    public void onFinished() {
        // The callback can arrive while the fragment is not attached, and then no scroll is made.
        if (isAdded()) {
            recyclerView.smoothScrollToPosition(0);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This lookup searches the activity's views; onCreateView later sets the field to the
        // fragment's own list.
        recyclerView = (RecyclerView) getActivity().findViewById(com.valnetra.manasu1.R.id.recycler_view);
        // The list must exist before onCreateView hands it to the adapter and before onResume
        // checks its size.
        items = new ArrayList<>();
        page = 0;
    }

        //-------------------------------------------------------------------------------
        //Overrides
        //-------------------------------------------------------------------------------

        @Override
        public void onRefresh() {
            // Clearing the flag lets a refresh start even while an earlier request has not yet
            // answered.
            loading = false;
            // Page 1 makes CategoryResponseHandler replace the whole list rather than append to
            // it.
            page = 1;
            if(category.equalsIgnoreCase("Trending DP")){
                    String prefix = "kD";
                    String feedName = prefix + getString(com.valnetra.manasu1.R.string.TAG_pt) + "yr" + getString(com.valnetra.manasu1.R.string.TAG_IMGNFRSH);
                    fetchTrending(feedName, "0", page, "0");
                }
                else if(category.equalsIgnoreCase("Popular DP")){
                    String prefix = "kD";
                    String feedName = prefix + getString(com.valnetra.manasu1.R.string.TAG_pt) + "yr" + getString(com.valnetra.manasu1.R.string.TAG_IMGNFRSH);
                    fetchPopular(feedName, "0", page, "0");
                }
                else {
                    // Refreshing always re-sends the request, unlike onResume, which for this category
                    // fetches only into an empty list.
                    String cId = getString(com.valnetra.manasu1.R.string.TAG_kp)+getString(com.valnetra.manasu1.R.string.TAG_IMGCAT);
                    String feedname = cId+"Tyr"+getString(com.valnetra.manasu1.R.string.TAG_IMGNFRSH);
                    fetchCategory(feedname,"imgsms",0,category,"0",page);
                }
                // CategoryFeedRefreshStopper is posted to run 2000 ms later whether or not the
                // response has arrived by then.
                swipeRefresh.postDelayed(new CategoryFeedRefreshStopper(this), 2000);
            }

      public String buildPackageParam(){
       // Returns "=" followed by the activity's package name; it is placed after the TAG_zuujh
       // resource string to form a key=value pair in the URL.
       return new StringBuilder().append("=").append(getActivity().getPackageName()).toString();
      }

      public final boolean isNetworkAvailable() {
          // Needs an attached activity; getActiveNetworkInfo returns null when there is no default
          // network, and that case counts as offline.
          ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
          NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
          return activeNetwork != null && activeNetwork.isConnected();
      }

}
