package app.download;

import app.permissions.PermissionCallback;

import com.valnetra.manasu.Activities.InstaDpActivity;

public class InstaStorageGrantedCallback extends PermissionCallback {

    public final InstaDpActivity activity;

    public InstaStorageGrantedCallback(InstaDpActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handle() {
        InstaDpActivity.setPermissionGranted(activity, "Storage");
        return true;
    }
}
