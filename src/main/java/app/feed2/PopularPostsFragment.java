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

/**
 * Feed list with pull-to-refresh. Request settings live in static fields set by newInstance, so
 * every instance shares them.
 */
public class PopularPostsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Observer, MainActivity.MainCallback, ReaderSubsActivity.ReaderSubsCallback {

	public RecyclerView feedList;
	public TextPostAdapter feedAdapter;
	public List<FeedItem> feedItems;

	public RecyclerView.OnScrollListener scrollListener = new PopularPostsScrollListener(this);
	public int pageNumber;
	public SwipeRefreshLayout refreshLayout;
	public View rootView;
	public boolean loading = false;
	/**
	 * Defaults; newInstance replaces null or empty arguments with "dana" and "Trending", but
	 * filterType falls back to "R", not "All".
	 */
	public static String feedTag = "dana";
	public static String filterType = "All";
	/**
	 * Has no default: newInstance must set it before onResume or onRefresh runs, since both call
	 * equalsIgnoreCase on it.
	 */
	public static String feedMode;
	public ProgressDialog loadingDialog;

	@Override
	public void onDestroyView() {
		// Dismiss a dialog still showing, then detach the cached rootView from its parent so onCreateView
		// can hand the same view out again; a view with a parent cannot be added elsewhere.
		if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
			this.loadingDialog.dismiss();
		}
		super.onDestroyView();
		if (this.rootView != null) {
			final ViewGroup parentViewGroup = (ViewGroup) this.rootView.getParent();
			if (parentViewGroup != null) {
				parentViewGroup.removeView(this.rootView);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paging restarts at 0 on every call; a fetch happens only when the list exists and is
		// empty, so items already loaded are kept.
		this.pageNumber = 0;
		this.loading = false;
		// Same "R" fallback that newInstance uses.
		if (filterType == null) {
			filterType = "R";
		}
		if (
			this.feedItems != null &&
			this.feedItems.size() <= 0
		) {
			if (feedMode.equalsIgnoreCase("Trending")) {
				this.loadTrendingFeed("0", this.pageNumber, feedTag);
			} else {
				// pageNumber is 0 here and is passed as both page and mode; with an empty list
				// PopularPostsPageResponseListener still replaces rather than appends.
				this.loadFeedPage(
					UrlBuilder.buildWithResources(
						this,
						R.string.TAG_pp,
							UrlBuilder.newBuilder("ksSP"),
						"yr",
						R.string.TAG_IMGNFRSH
					),
					this.pageNumber,
					this.pageNumber,
					"0"
				);
			}
		}
	}

	/**
	 * mode goes to PopularPostsPageResponseListener: 1 replaces the list, any other value appends unless the list
	 * is empty.
	 */
	public void loadFeedPage(final String baseUrl, final int pageNum, final int mode, final String recent) {
		if (this.isNetworkAvailable()) {
			// Set before enqueuing; PopularPostsPageResponseListener and PopularPostsPageErrorListener clear it and
			// dismiss this dialog.
			this.loading = true;
			this.loadingDialog = new ProgressDialog(getActivity());
			this.loadingDialog.setMessage("Loading ...");
			this.loadingDialog.show();
			final StringBuilder builder = new StringBuilder();
			UrlBuilder.appendWithResources(this, R.string.itsvibrant, builder, baseUrl, R.string.imkey);
			final String url = UrlBuilder.buildWith(builder.append(this.getString(R.string.mhkey)).append(pageNum).append("&").
				append(this.getString(R.string.TAG_zujh)).
				append("=" + this.getActivity().getPackageName()).append("&").
				append("y"), "dir=", recent);
			// A fresh list per request, so the response holds only this page's items.
			ArrayList itemsList = new ArrayList();

			final Request request = new JsonObjectRequest(
					Request.Method.POST,
					url,
					null,
					new PopularPostsPageResponseListener(this, itemsList, mode),
					new PopularPostsPageErrorListener(this));
			request.setRetryPolicy(new DefaultRetryPolicy(120000, 2, 1.0f));
			ApplicationContext.instance.addToRequestQueue(request, "IndImgFr");
		} else {
			// Offline, nothing is requested and the loading flag is left unchanged.
			Toast.makeText(getActivity(), "Please, Check Internet Connection", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Trending variant: ts is appended after the mhkey resource and results go to
	 * PopularPostsTrendingResponseListener.
	 */
	public void loadTrendingFeed(String ts, final int pn, final String tag) {
		if (this.isNetworkAvailable()) {
			this.loading = true;
			this.loadingDialog = new ProgressDialog(getActivity());
			this.loadingDialog.setMessage("Loading ...");
			this.loadingDialog.show();
			final StringBuilder builder = new StringBuilder();
			UrlBuilder.appendWithResources(this, R.string.itsvibrant, builder, "ks", R.string.TAG_LOCALSTATUSs);
			UrlBuilder.appendWithResource(builder, "T", "re", this, R.string.TAG_Ru);
			UrlBuilder.appendWithResources(this, R.string.ras, builder, "ke", R.string.iikey);
			builder.append(this.getString(R.string.mhkey));
			builder.append(ts);
			builder.append("&");
			builder.append(this.getString(R.string.TAG_zujh));
			builder.append(this.getString(R.string.TAG_kik) + this.getActivity().getPackageName());
			builder.append("&");
			UrlBuilder.appendWithResource(builder, "y", "dir", this, R.string.TAG_kik);
			UrlBuilder.appendWithResource(builder, tag, "&", this, R.string.TAG_ct);
			// filterType is read when the URL is built, so its current static value applies.
			final String url = builder.append(this.getString(R.string.TAG_kik)).append(filterType).toString();
			ArrayList itemsList = new ArrayList();

			final Request request = new JsonObjectRequest(
					Request.Method.POST,
					url,
					null, new PopularPostsTrendingResponseListener(this, itemsList), new PopularPostsTrendingErrorListener(this));
			request.setRetryPolicy(new DefaultRetryPolicy(120000, 2, 1.0f));
			ApplicationContext.instance.addToRequestQueue(request, "IF");
		} else {
			Toast.makeText(getActivity(), "Please, Check Internet Connection", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		this.setHasOptionsMenu(true);
		// The view is inflated once and cached; later calls reuse rootView, which is why onDestroyView
		// detaches it from its old parent.
		if (this.rootView != null) {
			return this.rootView;
		} else {
			final View rootView = inflater.inflate(R.layout.fragment_recycler_card_fragment, container, false);
			// rootView holds the RecyclerView for the setup below, then the swipe layout that each
			// call returns.
			this.rootView = rootView.findViewById(R.id.recycler_view);
			this.refreshLayout = rootView.findViewById(R.id.swipe_refresh);
			this.refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimary, R.color.colorPrimaryDark);
			this.refreshLayout.setOnRefreshListener(this);
			this.feedList = (RecyclerView) this.rootView;
			this.feedList.setHasFixedSize(true);
			this.feedList.addOnScrollListener(this.scrollListener);
			this.feedList.getWidth();

			LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
			this.feedList.setLayoutManager(layoutManager);
			// The adapter is built on feedItems itself, so responses only mutate that list and
			// notify the adapter.
			this.feedAdapter = new TextPostAdapter(this.getContext(), this.feedItems);
			this.feedAdapter.notifyDataSetChanged();

			feedList.setAdapter(feedAdapter);

			this.rootView = this.refreshLayout;
			return this.refreshLayout;
		}
	}

	public static PopularPostsFragment newInstance(String tag, String tag1, String mode) {
		// Settings are stored statically before the instance exists; they apply to every
		// PopularPostsFragment.
		filterType = tag;
		if (
			filterType == null ||
			filterType.isEmpty()
		) {
			filterType = "R";
		}
		feedTag = tag1;
		if (
			feedTag == null ||
			feedTag.isEmpty()
		) {
			feedTag = "dana";
		}
		feedMode = mode;
		if (
			feedMode == null ||
			feedMode.isEmpty()
		) {
			feedMode = "Trending";
		}
		return new PopularPostsFragment();
	}

	public static boolean isLoading(PopularPostsFragment fragment) {
		return fragment.loading;
	}

	public static boolean setLoading(PopularPostsFragment fragment, boolean val) {
		fragment.loading = val;
		return val;
	}

	public static List getFeedItems(PopularPostsFragment fragment) {
		return fragment.feedItems;
	}

	public static SwipeRefreshLayout getRefreshLayout(PopularPostsFragment fragment) {
		return fragment.refreshLayout;
	}

	public static TextPostAdapter getFeedAdapter(PopularPostsFragment fragment) {
		return fragment.feedAdapter;
	}

	public static RecyclerView getFeedList(PopularPostsFragment fragment) {
		return fragment.feedList;
	}

	@Override
	public void update(Observable o, Object arg) {

	}

	@Override
	public void onDone() {
		if (this.isAdded()) {
			this.feedList.smoothScrollToPosition(0);
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.feedList = this.getActivity().findViewById(R.id.recycler_view);
		// Responses clear and refill this same list in place rather than replacing it, keeping the
		// adapter's reference valid.
		this.feedItems = new ArrayList<FeedItem>();
		this.pageNumber = 0;
	}

	@Override
	public void onRefresh() {
		// Refresh sets pageNumber 1 and passes it as mode, so PopularPostsPageResponseListener replaces the list;
		// page 0 is requested. In Trending mode nothing is fetched.
		this.pageNumber = 1;
		this.loading = false;
		if (!feedMode.equalsIgnoreCase("Trending")) {
			this.loadFeedPage(
				UrlBuilder.buildWithResources(
					this,
					R.string.TAG_pp,
						UrlBuilder.newBuilder("ksSP"),
					"yr",
					R.string.TAG_IMGNFRSH
				),
				0,
				this.pageNumber,
				"0"
			);
		}
		// PopularPostsRefreshStopper runs after 1000 ms whether or not the request has returned.
		this.refreshLayout.postDelayed(
				new PopularPostsRefreshStopper(this),
				1000
		);
	}

	/**
	 * True only for an active, connected network; needs the network-state permission.
	 */
	public final boolean isNetworkAvailable() {
		final ConnectivityManager connectivityManager = (ConnectivityManager)
			this.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
}
