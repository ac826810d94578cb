/*
 * Opens the name list for the "bc" key when the attached view is clicked, passing the fragment's
 * host activity as the context.
 */
package app.feed2;

import android.view.View;

import app.ui.ActivityHelper;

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
        ActivityHelper.openNameList(f.getActivity(), "bc");
    }
}
