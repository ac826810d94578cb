/*
 * Permission callback for a refused storage request: reports the "Storage" status through
 * InstaActivity.passStatus and returns false.
 */
package app.download;

import com.valnetra.manasu.Activities.InstaActivity;

import app.permission.PermissionCallback;

public class InstaStorageDenyHandler extends PermissionCallback {
    public final InstaActivity activity;

    public InstaStorageDenyHandler(InstaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResult() {
        InstaActivity.passStatus(activity, "Storage");
        return false;
    }
}
