/*
 * Permission callback for a granted storage request: marks "Storage" as granted through
 * InstaActivity.setPermissionGranted and returns true.
 */
package app.download;

import com.valnetra.manasu.Activities.InstaActivity;

import app.permission.PermissionCallback;

public class InstaStorageGrantHandler extends PermissionCallback {
    public final InstaActivity activity;

    public InstaStorageGrantHandler(InstaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResult() {
        InstaActivity.setPermissionGranted(activity, "Storage");
        return true;
    }
}
