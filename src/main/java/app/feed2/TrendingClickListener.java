/*
 * Opens the name list for the "Trending" key when the attached view is clicked, passing the
 * fragment's host activity.
 */
package app.feed2;

import android.view.View;

import app.ui.ActivityHelper;

public class TrendingClickListener implements View.OnClickListener
{
    public final MySiteFragment f;

    public TrendingClickListener(MySiteFragment f)
    {
        this.f = f;
    }

    @Override
    public void onClick(View v)
    {
        ActivityHelper.openNameList(f.getActivity(), "Trending");
    }
}
