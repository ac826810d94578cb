/*
 * A dialog button listener whose click does nothing; the activity passed to the constructor is not
 * kept.
 */
package app.download;

import android.content.DialogInterface;

import com.valnetra.manasu.Activities.InstaDpActivity;

public class DialogNoOpListener implements DialogInterface.OnClickListener {
  public DialogNoOpListener (InstaDpActivity activity) {
  }

  @Override
  public void onClick (DialogInterface dialog, int which) {
    //do nothing
  }
}
