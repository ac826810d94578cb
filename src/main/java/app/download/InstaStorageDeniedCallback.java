package app.download;

import app.permissions.PermissionCallback;

import com.valnetra.manasu.Activities.InstaDpActivity;

public class InstaStorageDeniedCallback extends PermissionCallback {

    public final InstaDpActivity activity;

    public InstaStorageDeniedCallback(InstaDpActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handle() {
        InstaDpActivity.startDownload(activity, "Storage");
        return false;
    }
}
