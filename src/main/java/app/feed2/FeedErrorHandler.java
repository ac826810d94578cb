package app.feed2;

public class FeedErrorHandler implements b.a.b.s.a_2 {
    public final ImageFeedFragment2 fragment;
    public FeedErrorHandler(ImageFeedFragment2 fragment) {
        this.fragment=fragment;
    }

    @Override
    public void a(b.a.b.w error) {
        // On a failed request only loading is cleared, and the item list is left unchanged.
        ImageFeedFragment2.setLoading(fragment,false);
    }
}
