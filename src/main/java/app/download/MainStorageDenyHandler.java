/*
 * Ties a MainActivity to a PermissionCallback whose result step hands that activity and the
 * "Storage" label to the static MainActivity.showMessage.
 */
package app.download;

import app.permission.PermissionCallback;

import com.valnetra.manasu.Activities.MainActivity;

public class MainStorageDenyHandler extends PermissionCallback {
  public final MainActivity activity;

  public MainStorageDenyHandler (MainActivity activity) {
    this.activity = activity;
  }

  /**
   * Shows the "Storage" message; the result is always false.
   */
  @Override
  public boolean onResult() {
    MainActivity.showMessage(activity, "Storage");
    return false;
  }
}
