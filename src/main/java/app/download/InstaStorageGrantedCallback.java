/*
 * Permission callback whose onResult marks "Storage" as granted for the activity through
 * InstaDpActivity.setPermissionGranted and returns true.
 */
package app.download;

import app.permission.PermissionCallback;

import com.valnetra.manasu.Activities.InstaDpActivity;

public class InstaStorageGrantedCallback extends PermissionCallback {

    public final InstaDpActivity activity;

    public InstaStorageGrantedCallback(InstaDpActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResult() {
        InstaDpActivity.setPermissionGranted(activity, "Storage");
        return true;
    }
}
