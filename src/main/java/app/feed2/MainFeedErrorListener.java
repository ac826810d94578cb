package app.feed2;

/**
 * On failure it only clears the loading flag. The feed list is left unchanged.
 */
public class MainFeedErrorListener implements b.a.b.s.a_2
{
    public final MainFeedFragment fragment;

    public MainFeedErrorListener(MainFeedFragment mainFeedFragment)
    {
        this.fragment = mainFeedFragment;
    }

    @Override
    public void a(b.a.b.w error)
    {
        fragment.loading = false;
    }
}
