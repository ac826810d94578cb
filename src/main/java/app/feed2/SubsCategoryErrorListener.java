package app.feed2;

/**
 * On failure it only clears the loading flag. The list is left unchanged.
 */
public class SubsCategoryErrorListener implements b.a.b.s.a_2
{
    public final SubsFeedFragment fragment;

    public SubsCategoryErrorListener(SubsFeedFragment subsFeedFragment)
    {
        this.fragment = subsFeedFragment;
    }

    @Override
    public void a(b.a.b.w error)
    {
        fragment.loading = false;
    }
}
