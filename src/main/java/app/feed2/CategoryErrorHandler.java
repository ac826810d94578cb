package app.feed2;

public class CategoryErrorHandler implements b.a.b.s.a_2 {
    public final CategoryFeedFragment fragment;
    public CategoryErrorHandler(CategoryFeedFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void a(b.a.b.w error) {
        // A failed request only clears loading, and the shown items stay as they were.
        CategoryFeedFragment.setLoading(fragment,false);
    }
}
