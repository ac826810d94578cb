/*
 * Permission callback whose onResult calls InstaDpActivity.passStatus with "Storage" for the
 * activity and returns false.
 */
package app.download;

import app.permission.PermissionCallback;

import com.valnetra.manasu.Activities.InstaDpActivity;

public class InstaStorageDeniedCallback extends PermissionCallback {

    public final InstaDpActivity activity;

    public InstaStorageDeniedCallback(InstaDpActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResult() {
        InstaDpActivity.passStatus(activity, "Storage");
        return false;
    }
}
