/*
 * Click listener that forwards a view click to the images activity's onBackPressed, giving the
 * same result as the back key.
 */
package app.download;

import android.view.View;

import com.valnetra.manasu.Activities.ImagesSubsActivity;

public class ImagesBackClickListener implements View.OnClickListener {
  public final ImagesSubsActivity activity;

  public ImagesBackClickListener (ImagesSubsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onBackPressed();
  }
}
