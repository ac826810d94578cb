package app.feed2;

/**
 * Clears loading on any failed request, so the fragment no longer reports a request in flight.
 */
public class StaggeredErrorListener implements b.a.b.s.a_2 {
    public final StaggeredFeedFragment owner;

    public StaggeredErrorListener(StaggeredFeedFragment o) {
        owner = o;
    }

    @Override public void a(b.a.b.w error) {
        StaggeredFeedFragment.setLoading(owner, false);
    }
}
