package app.feed2;

import android.view.View;

/**
 * Each tap passes the literal "bc"; TrendingClickListener passes "Trending".
 */
public class BcClickListener implements View.OnClickListener
{
    public final MySiteFragment f;

    public BcClickListener(MySiteFragment f)
    {
        this.f = f;
    }

    @Override
    public void onClick(View v)
    {
        a.r.O.a(f.getActivity(), "bc");
    }
}
