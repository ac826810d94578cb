/*
 * A fragment that shows image feed items in a two-column staggered grid with pull-to-refresh.
 * loadImages checks the network, builds a request address and queues a Volley POST.
 * ImageFeedResponseListener fills a fresh list, then either replaces items or appends to them.
 * ImageFeedErrorListener only clears the loading flag. onCreate creates items and onCreateView
 * hands that same list to the ImageAdapter. onResume and onRefresh both start loadImages from the
 * same resource-built directory string.
 */
package app.feed2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.fragment.app.Fragment;
import app.feed.ImageAdapter;
import app.model.FeedItem;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valnetra.manasu.Activities.MainActivity;
import com.valnetra.manasu.ApplicationContext;
import com.valnetra.manasu1.R;
import common.util.UrlBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ImageFeedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,Observer,MainActivity.MainCallback {

	/**
	 * Set true when loadImages queues a request; the response and error listeners and onResume and
	 * onRefresh set it back to false.
	 */
	public boolean loading = false;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public ImageAdapter adapter;
    public List<FeedItem> items;
    public RecyclerView.OnScrollListener scrollListener;
    /**
     * 0 from onResume and 1 from onRefresh; passed to loadImages as offset, which the response
     * listener treats as refreshMode.
     */
    public int page;
    public View rootView;

    public ImageFeedFragment() {
        super();
        // Creates ImageFeedScrollListener with this fragment; onCreateView attaches it once, when
        // it first inflates.
        scrollListener=new ImageFeedScrollListener(this);
    }
    /**
     * Detaches the cached rootView from its parent so onCreateView can return it again, because Android
     * rejects adding a view that already has a parent.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            ViewGroup parentView = (ViewGroup) rootView.getParent();
            if (parentView != null) {
                parentView.removeView(rootView);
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
    public void onResume(){
        super.onResume();
        // Resetting loading here lets the reload below run even if a request was left pending when
        // the fragment paused.
        page=0;
		loading=false;
        if(items!=null) {
            if (items.size() <= 0) {
                // The directory string is built from resources in the same way as in onRefresh and
                // becomes the file argument of loadImages.
                String dir = UrlBuilder.buildWithResources(this, R.string.TAG_pt, UrlBuilder.newBuilder("kD"), "yr",R.string.TAG_IMGNFRSH);
                loadImages(dir, "0", page, "0");
            }
        }
    }
    /**
     * offset 1 makes the listener replace items, and any other value appends unless items is
     * empty; without a connection nothing happens, with no message and loading unchanged.
     */
    public void loadImages(final String file, final String afterFeedId, final int offset,final String direction) {
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            loading = true;

            // The address is concatenated from resource strings, the file argument, afterFeedId,
            // the package name and direction, so parameter order follows the append order.
            StringBuilder rb=new StringBuilder();
            UrlBuilder.appendWithResources(this, R.string.itsvibrant, rb, file, R.string.ramkey);
            rb.append(afterFeedId)
                    .append("&")
                    .append(getString(R.string.TAG_zuujh))
                    .append("="+getActivity().getPackageName())
                    .append("&");
            UrlBuilder.appendAll(rb, "y", "dir=", direction, "&");
            rb.append("r")
                    .append("=")
                    .append("5");
            final ArrayList<FeedItem> array = new ArrayList<>();
            Request request = new JsonObjectRequest(Request.Method.POST, rb.toString(), null,
                    new ImageFeedResponseListener(this, array,offset),
                    new ImageFeedErrorListener(this));

            // 120000 ms timeout per attempt, two retries, and a 1.0 multiplier that keeps every
            // retry's timeout the same.
            request.setRetryPolicy(new DefaultRetryPolicy(120000, 2, 1.0F));
            // Adding request to queue
            ApplicationContext.instance.addToRequestQueue(request, "IndImgFr");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        if (rootView == null) {
            View mainView = inflater.inflate(R.layout.fragment_recycler_card_fragment, container, false);
            rootView=mainView.findViewById(R.id.recycler_view);
            refreshLayout=(SwipeRefreshLayout)mainView.findViewById(R.id.swipe_refresh);
            refreshLayout.setColorSchemeResources(R.color.colorPrimary,R.color.colorPrimaryDark,R.color.colorPrimary,R.color.colorPrimaryDark);
            refreshLayout.setOnRefreshListener(this);
            // If the layout has no recycler_view, recyclerView and adapter stay unset, but the
            // refresh layout is still returned.
            if(rootView!=null) {
                recyclerView = (RecyclerView) rootView;
                recyclerView.setHasFixedSize(true);
                recyclerView.addOnScrollListener(scrollListener);  //add scroll listener
                // The adapter shares items with the response listener, which only notifies it
                // after changing the list.
                adapter = new ImageAdapter(getContext(), items);
                adapter.notifyDataSetChanged();
                // Two vertical columns; items of different heights are packed into whichever
                // column is shorter.
                StaggeredGridLayoutManager staggeredGridLayoutManager =new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(staggeredGridLayoutManager);
                recyclerView.setAdapter(adapter);
            }
            rootView = refreshLayout;
            return refreshLayout;
        } else {
            // Do not inflate the layout again.
            return rootView;
        }
    }

    @Override
    public void onDone() {
        // Skips the scroll when the fragment is not attached to an activity.
        if(isAdded()){
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A lookup in the activity's views, replaced in onCreateView by the fragment's own list.
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.recycler_view);
        items = new ArrayList<>();
        page = 0;

    }

    @Override
    public void onRefresh() {
        // Mode 1 makes the response replace the whole list instead of appending.
        page=1;
		loading=false;
        String dir = UrlBuilder.buildWithResources(this, R.string.TAG_pt, UrlBuilder.newBuilder("kD"), "yr",R.string.TAG_IMGNFRSH);
        loadImages(dir, "0",page,"0");
        // ImageFeedRefreshStopper runs 2000 ms later, whether or not the response has arrived.
        refreshLayout.postDelayed(new ImageFeedRefreshStopper(this),2000);
    }
    @Override
    public void update(Observable o, Object arg) {

    }

    /**
     * Static helpers that give the listener and notifier classes direct access to the fragment's
     * fields.
     */
    public static boolean isLoading(ImageFeedFragment fragment)
    {
        return fragment.loading;
    }
    public static boolean setLoading(ImageFeedFragment fragment,boolean loading)
    {
        return fragment.loading=loading;
    }
    public static List<FeedItem> getItems(ImageFeedFragment fragment)
    {
        return fragment.items;
    }
    public boolean isLoading()
    {
        return loading;
    }
    public List<FeedItem> getItems()
    {
        return items;
    }
    public static SwipeRefreshLayout getRefreshLayout(ImageFeedFragment fragment)
    {
        return fragment.refreshLayout;
    }
    public static ImageAdapter getAdapter(ImageFeedFragment fragment)
    {
        return fragment.adapter;
    }
    public static RecyclerView getRecyclerView(ImageFeedFragment fragment)
    {

        return fragment.recyclerView;
    }
}
