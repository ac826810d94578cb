package app.feed2;

/**
 * On failure it clears loading and closes the progress dialog if one is showing.
 */
public class LoadingErrorListener implements b.a.b.s.a_2
{

    public final AllFeedFragment fragment;
    public LoadingErrorListener(AllFeedFragment allfeedfragment)
    {
        fragment = allfeedfragment;
    }

    @Override
    public void a(b.a.b.w error)
    {
        fragment.setLoading(false);
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing())
        {
            fragment.progressDialog.dismiss();
        }
    }
}
