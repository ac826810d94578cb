/*
 * Dialog button listener that finishes the main activity and then stops the whole process with
 * System.exit(0).
 */
package app.download;

import android.content.DialogInterface;

import com.valnetra.manasu.Activities.MainActivity;

public class ExitDialogListener implements DialogInterface.OnClickListener {
  public final MainActivity activity;

  public ExitDialogListener (MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.finish();
    System.exit(0);
  }
}
