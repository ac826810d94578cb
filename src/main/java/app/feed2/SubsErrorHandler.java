package app.feed2;

public class SubsErrorHandler implements b.a.b.s.a_2 {
    public final LinearFeedFragment fragment;
    public SubsErrorHandler(LinearFeedFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void a(b.a.b.w error) {
        // A failed request only clears loading, and the list and adapter stay untouched.
        LinearFeedFragment.setLoading(fragment,false);
    }
}
