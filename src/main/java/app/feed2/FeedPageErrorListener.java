package app.feed2;

public class FeedPageErrorListener implements b.a.b.s.a_2 {
	public final FeedFragment fragment;

	@Override
	public void a(final b.a.b.w error) {
		FeedFragment.setLoading(this.fragment, false);
		// Dismisses the dialog loadFeedPage showed; null and visibility are checked first.
		if (this.fragment.loadingDialog != null && this.fragment.loadingDialog.isShowing()) {
			this.fragment.loadingDialog.dismiss();
		}
	}

	public FeedPageErrorListener(final FeedFragment fragment) {
		this.fragment = fragment;
	}
}
