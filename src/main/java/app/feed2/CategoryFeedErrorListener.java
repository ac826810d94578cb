package app.feed2;

/**
 * Clears loading and dismisses a showing dialog, the same cleanup a successful response does.
 */
public class CategoryFeedErrorListener  implements b.a.b.s.a_2 {
    public final FeedFragment fragment;

    public CategoryFeedErrorListener(FeedFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void a(b.a.b.w error) {
        FeedFragment.setLoading(fragment,false);
        if (fragment.loadingDialog != null) {
            if (fragment.loadingDialog.isShowing()) {
                fragment.loadingDialog.dismiss();
            }
        }
    }
}
