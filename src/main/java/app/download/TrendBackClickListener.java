/*
 * Back button handler that sends the click to the activity's onBackPressed, so it follows whatever
 * path that method defines.
 */
package app.download;

import android.view.View;

import com.valnetra.manasu.Activities.TrendSubsActivity;

public class TrendBackClickListener implements View.OnClickListener {
    public final TrendSubsActivity activity;

    public TrendBackClickListener(TrendSubsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
