package app.feed2;

/**
 * On failure, clears FeedFragment3's loading flag so a later load can start, and closes its
 * dialog.
 */
public class FeedErrorListener3 implements b.a.b.s.a_2 {
    public final FeedFragment3 fragment;

    public FeedErrorListener3(FeedFragment3 feedFragment3) {
        this.fragment = feedFragment3;
    }

    @Override
    public void a(b.a.b.w error) {
        FeedFragment3.setLoading(this.fragment, false);
        if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.dismiss();
        }
    }
}
