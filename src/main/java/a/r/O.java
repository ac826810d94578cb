package a.r;

import android.app.Activity;

import app.permission.PermissionRequest;

/**
 * The app's own helper: permission requests for an activity.
 */
public class O {
    public final Activity activity;

    public O(Activity activity) {
        this.activity = activity;
    }

    public static O a(Activity activity) {
        return new O(activity);
    }

    public PermissionRequest a(String permission) {
        return new PermissionRequest(activity, permission);
    }
}
