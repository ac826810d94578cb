/*
 * Ties a MainActivity to a PermissionCallback whose result step hands that activity and the
 * "Storage" label to the static MainActivity.savePermissionGranted.
 */
package app.download;

import app.permission.PermissionCallback;

import com.valnetra.manasu.Activities.MainActivity;

public class MainStorageGrantHandler extends PermissionCallback {
  public final MainActivity activity;

  public MainStorageGrantHandler (MainActivity activity) {
    this.activity = activity;
  }

  /**
   * Records "Storage" through savePermissionGranted; the result is always false.
   */
  @Override
  public boolean onResult() {
    MainActivity.savePermissionGranted(activity, "Storage");
    return false;
  }
}
