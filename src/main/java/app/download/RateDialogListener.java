/*
 * Rate dialog button handler. It stores a flag under yesclicked in the your_prefs preferences,
 * closes the dialog and opens the store link from resources in a viewing app.
 */
package app.download;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.valnetra.manasu.Activities.MainActivity;
import com.valnetra.manasu1.R;

public class RateDialogListener implements DialogInterface.OnClickListener {
  public final MainActivity activity;

  public RateDialogListener (MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    final String PREFS_NAME = "your_prefs";
    final SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, 0);
    SharedPreferences.Editor editor = settings.edit();
    editor.putInt("yesclicked", 0x34ae);
    // commit writes synchronously, so the flag is on disk before the store page opens and the app
    // is left.
    editor.commit();
    dialog.dismiss();
    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.playStoreLink)));
    activity.startActivity(i);
  }
}
