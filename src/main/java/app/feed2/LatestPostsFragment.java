/*
 * Shows text posts in a vertical list inside a swipe-to-refresh layout, loaded by one of two
 * Volley requests chosen by the static feedSort: fetchFeed for "Trending" and fetchImages for
 * anything else. newInstance writes the static feedCategory, feedSource and feedSort, so these
 * settings are shared by every instance and the last call wins. Each request sets loading, shows a
 * new ProgressDialog and hands its listeners the fragment and a fresh results list.
 * LatestPostsScrollListener and LatestPostsRefreshStopper reach the fields through the static
 * accessors.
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

/**
 * Fragment showing the image feed.
 * Use the {@link LatestPostsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LatestPostsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Observer, MainActivity.MainCallback, ReaderSubsActivity.ReaderSubsCallback
{
	private static final String TAG = LatestPostsFragment.class.getSimpleName();
	/**
	 * 0 for normal loads and 1 after a pull to refresh; passed to fetchImages as replaceMode.
	 */
	public int pageIndex;

	public TextPostAdapter adapter;
	public List<FeedItem> items;

	/**
	 * Static, so it is shared by all instances. fetchFeed sends it as the last query value.
	 */
	public static String feedCategory = "All";
	public static String feedSource = "ruhi";
	/**
	 * Starts null. newInstance must set it before onResume or onRefresh, since both call
	 * equalsIgnoreCase on it.
	 */
	public static String feedSort;
	/**
	 * Replaced by each fetch, so onDestroyView can only dismiss the most recent dialog.
	 */
	public ProgressDialog progressDialog;
	public RecyclerView recyclerView;
	public SwipeRefreshLayout swipeRefresh;
	/**
	 * Cached view: the RecyclerView during setup, then the SwipeRefreshLayout that onCreateView
	 * returns.
	 */
	public View recyclerContainer;
	/**
	 * Checked by the scroll listener so a second request is not sent while one is running.
	 */
	public boolean loading = false;
	public RecyclerView.OnScrollListener scrollListener = new LatestPostsScrollListener(this);

	public LatestPostsFragment()
	{
		super();
	}

	@Override
	public void onDestroyView()
	{
		// Dismisses a loading dialog that is still showing when the view goes away.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroyView();
		// Detaches the cached wrapper so a later onCreateView can return it into a new container.
		if( recyclerContainer != null )
		{
			ViewGroup parent = (ViewGroup) recyclerContainer.getParent();

			//remove from it's parent
			if(parent != null)
				parent.removeView(recyclerContainer);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		pageIndex = 0;
		loading = false;
		// Null only if newInstance never ran; "R" matches newInstance's default.
		if( feedCategory == null )
			feedCategory = "R";

		if (items != null && items.size() <= 0)
		{
			// The Trending sort calls fetchFeed with cursor "0", and feedSource goes in as its
			// direction argument.
			if (feedSort.equalsIgnoreCase("Trending")) {
				fetchFeed("0", pageIndex, feedSource);
			} else {
				// Other sorts build the path from literals and resources and pass pageIndex, here
				// 0, as both LastItemId and replaceMode.
				String API = "ksSP" + getString(R.string.TAG_pp) + "yr" + getString(R.string.TAG_IMGNFRSH);

				fetchImages(API, pageIndex, pageIndex, "0");
			}
		}
	}

	/**
	 * LastItemId follows mhkey and direction follows "dir=". replaceMode goes unchanged to
	 * LatestPostsPageResponseListener. When offline, only a toast is shown.
	 */
	public void fetchImages(String API, int LastItemId, final int replaceMode, String direction) {
		if (isNetworkAvailable()) {
			loading = true;

			// A new dialog is created on every call and stays up until something dismisses it.
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage("Loading ...");
			progressDialog.show();

			StringBuilder url = new StringBuilder();

			// The URL order is: base resource, API, imkey, mhkey, LastItemId, package name, then
			// dir.
			url.append(getString(R.string.itsvibrant)).append(API).append(getString(R.string.imkey)).append(getString(R.string.mhkey)).append(LastItemId).append("&").append(getString(R.string.TAG_zujh));
			url.append("=" + getActivity().getPackageName()).append("&").append("y");
			url.append("dir=").append(direction);

			// Holds the parsed batch for this request only.
			final ArrayList results = new ArrayList<>();

			Request postreq = new JsonObjectRequest(Request.Method.POST, url.toString(), null,
							new LatestPostsPageResponseListener(this, results, replaceMode),
										new LatestPostsPageErrorListener(this));
			// Same policy as FreshImagesFragment: 2 retries, with the timeout growing from 120 s
			// to 240 s to 480 s.
			postreq.setRetryPolicy(new DefaultRetryPolicy(120000, 2, 1.0f));
			ApplicationContext.instance.addToRequestQueue(postreq, "IndImgFr");
		} else {
			Toast.makeText(getActivity(), "Please, Check Internet Connection", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Requests the trending feed. LastItemId follows mhkey, direction follows "dir", and
	 * feedCategory is appended last. Unlike fetchImages, it passes no replace flag to its listener
	 * and shows nothing when offline.
	 */
	public void fetchFeed(String LastItemId, int replaceMode, String direction) {
		if (isNetworkAvailable()) {
			loading = true;

			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage("Loading ...");
			progressDialog.show();

			StringBuilder url = new StringBuilder();

			url.append(getString(R.string.itsvibrant)).append("ks").append(getString(R.string.TAG_LOCALSTATUSs));
			url.append("T").append("re").append(getString(R.string.TAG_Ru)).append(getString(R.string.ras)).append("ke").append(getString(R.string.iikey));
			url.append(getString(R.string.mhkey)).append(LastItemId).append("&").append(getString(R.string.TAG_zujh)).append(getString( R.string.TAG_kik)+ getActivity().getPackageName()).append("&");
			url.append("y").append("dir").append(getString(R.string.TAG_kik)).append(direction).append("&").append(getString(R.string.TAG_ct)).append(getString( R.string.TAG_kik)).append(feedCategory);

			final ArrayList results = new ArrayList<>();

			Request postreq = new JsonObjectRequest(Request.Method.POST, url.toString(), null,
							new LatestPostsTrendingResponseListener(this, results),
										new LatestPostsTrendingErrorListener(this));
			postreq.setRetryPolicy(new DefaultRetryPolicy(120000, 2, 1.0f));
			// Tagged "IF", unlike the "IndImgFr" tag used by fetchImages.
			ApplicationContext.instance.addToRequestQueue(postreq, "IF");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		setHasOptionsMenu(true);
		// The first call returns the swipe wrapper. Later calls return that cached wrapper
		// itself.
		if( recyclerContainer == null ) {
			View view = inflater.inflate(R.layout.fragment_recycler_card_fragment, container, false);
			recyclerContainer = view.findViewById(R.id.recycler_view);

			swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
			swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimary, R.color.colorPrimaryDark);
			swipeRefresh.setOnRefreshListener(this);

			recyclerView = (RecyclerView) recyclerContainer;

			// Set a fixed-size RecyclerView for performance improvement
			recyclerView.setHasFixedSize(true);
			recyclerView.addOnScrollListener(scrollListener);

			int width = recyclerView.getWidth();

			// A single-column vertical list, in contrast to the image grids.
			LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
			recyclerView.setLayoutManager(layoutManager);

			// The adapter is built from the items list that onCreate created.
			adapter = new TextPostAdapter(getContext(), items);
			adapter.notifyDataSetChanged();

			recyclerView.setAdapter(adapter);

			// From here on recyclerContainer holds the wrapper, the view that onDestroyView
			// detaches.
			recyclerContainer = swipeRefresh;
			return swipeRefresh;
		} else {
			return recyclerContainer;
		}
	}

	/**
	 * Stores the settings in shared statics, not in the fragment, so they apply to every
	 * LatestPostsFragment. Null or empty values fall back to defaults: newInstance(null, "",
	 * "Latest") leaves category "R", source "ruhi" and sort "Latest".
	 */
	public static LatestPostsFragment newInstance(String category, String source, String sort) {
		LatestPostsFragment fragment = new LatestPostsFragment();
		feedCategory = category;
		if( feedCategory == null || feedCategory.isEmpty() )
			feedCategory = "R";
		feedSource = source;
		if( feedSource == null || feedSource.isEmpty() )
			feedSource = "ruhi";
		feedSort = sort;
		if( feedSort == null || feedSort.isEmpty() )
			feedSort = "Trending";
		return fragment;
	}

	/**
	 * These static accessors are how the listener and runnable classes in this package reach the
	 * fragment's state.
	 */
	public static boolean isLoading(LatestPostsFragment fragment) {
		return fragment.loading;
	}

	public static boolean setLoading(LatestPostsFragment fragment, boolean loading) {
		fragment.loading = loading;
		return loading;
	}

	public static List getItems(LatestPostsFragment fragment) {
		return fragment.items;
	}

	public static SwipeRefreshLayout getSwipeRefresh(LatestPostsFragment fragment) {
		return fragment.swipeRefresh;
	}

	public static TextPostAdapter getAdapter(LatestPostsFragment fragment) {
		return fragment.adapter;
	}

	public static RecyclerView getRecyclerView(LatestPostsFragment fragment) {
		return fragment.recyclerView;
	}

	@Override
	public void onDone() {
		// Scrolls to the top only while the fragment is attached to an activity.
		if( isAdded() ) {
			recyclerView.smoothScrollToPosition( 0 );
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Looks up recycler_view in the activity's layout; onCreateView later replaces it with the
		// inflated list.
		recyclerView = (RecyclerView) getActivity().findViewById(R.id.recycler_view);

		// Created here so it exists before onCreateView hands it to the adapter.
		items = new ArrayList<>();
		pageIndex = 0;
	}

	/**
	 * Swipe to refresh: reloads the first page and stops the refresh indicator after a second.
	 */
	@Override
	public void onRefresh() {
		// pageIndex 1 is the replace flag that fetchImages passes to its response listener.
		pageIndex = 1;
		loading = false;
		// With the Trending sort nothing is fetched; only the spinner is stopped.
		if (!feedSort.equalsIgnoreCase("Trending")) {
			String API = "ksSP" + getString(R.string.TAG_pp) + "yr" + getString(R.string.TAG_IMGNFRSH);
			fetchImages(API, 0, pageIndex, "0");
		}
		// The spinner is hidden after 1000 ms whether or not the request has finished.
		swipeRefresh.postDelayed(new LatestPostsRefreshStopper(this), 1000);
	}

	/**
	 * True only when there is an active network and it reports being connected. Needs
	 * getActivity() to be non-null.
	 */
	public final boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		boolean isAvailable = false;
		if (networkInfo != null && networkInfo.isConnected()) {
			isAvailable = true;
		}
		return isAvailable;
	}

	@Override
	public void update(Observable o, Object arg) {
	}
}
