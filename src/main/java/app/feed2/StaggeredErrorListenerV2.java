package app.feed2;

/**
 * Clears loading on any failed request, so the fragment no longer reports a request in flight.
 */
public class StaggeredErrorListenerV2 implements b.a.b.s.a_2 {
    public final StaggeredFeedFragmentV2 owner;

    public StaggeredErrorListenerV2(StaggeredFeedFragmentV2 owner) {
        this.owner = owner;
    }

    @Override public void a(b.a.b.w error) {
        StaggeredFeedFragmentV2.setLoading(owner, false);
    }
}
