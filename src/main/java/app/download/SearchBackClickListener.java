/*
 * Back button handler that sends the click to the activity's onBackPressed, so it follows whatever
 * path that method defines.
 */
package app.download;

import android.view.View;

import com.valnetra.manasu.Activities.SearchSubsActivity;

public class SearchBackClickListener implements View.OnClickListener {
    public final SearchSubsActivity activity;

    public SearchBackClickListener(SearchSubsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
