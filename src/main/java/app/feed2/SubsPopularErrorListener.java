package app.feed2;

/**
 * On failure it only clears the loading flag, so a later load can start. The list is left
 * unchanged.
 */
public class SubsPopularErrorListener implements b.a.b.s.a_2
{
    public final SubsFeedFragment fragment;

    public SubsPopularErrorListener(SubsFeedFragment subsFeedFragment)
    {
        this.fragment = subsFeedFragment;
    }

    @Override
    public void a(b.a.b.w error)
    {
        fragment.loading = false;
    }
}
