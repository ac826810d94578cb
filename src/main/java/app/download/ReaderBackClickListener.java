/*
 * Click listener that forwards a view click to the reader activity's onBackPressed, giving the
 * same result as the back key.
 */
package app.download;

import android.view.View;

import com.valnetra.manasu.Activities.ReaderSubsActivity;

public class ReaderBackClickListener implements View.OnClickListener {
  public final ReaderSubsActivity activity;

  public ReaderBackClickListener (ReaderSubsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onBackPressed();
  }
}
