package app.feed2;

/**
 * On failure, only clears FeedCardFragment's loading flag so the next scroll can request again.
 */
public class RecentErrorListener implements b.a.b.s.a_2 {
    public final FeedCardFragment fragment;

    public RecentErrorListener(FeedCardFragment feedCardFragment) {
        this.fragment = feedCardFragment;
    }

    @Override
    public void a(b.a.b.w error) {
        FeedCardFragment.setLoading(this.fragment, false);
    }
}
