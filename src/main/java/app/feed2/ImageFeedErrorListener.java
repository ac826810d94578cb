package app.feed2;

/**
 * On any request error only loading is cleared, and the list stays unchanged.
 */
public class ImageFeedErrorListener implements b.a.b.s.a_2 {
    public final ImageFeedFragment fragment;

    public ImageFeedErrorListener(ImageFeedFragment fragment) {

        this.fragment=fragment;
        }

    @Override
    public void a(b.a.b.w error) {
        ImageFeedFragment.setLoading(fragment,false);
    }
}
