package app.feed2;

public class StopRefreshRunnable implements Runnable {
	public final FeedFragment2 fragment;

	@Override
	public void run() {
		// Hides the pull-to-refresh spinner; view calls like this must run on the UI thread.
		FeedFragment2.getSwipeRefresh(this.fragment).setRefreshing(false);
	}

	public StopRefreshRunnable(final FeedFragment2 fragment) {
		this.fragment = fragment;
	}
}
