package app.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for one runtime permission. check() runs grantedCallback at once when the permission is
 * held, and otherwise asks for it; the activity hands the answer to onRequestPermissionsResult.
 */
public class PermissionRequest {
    public final Activity activity;
    public final String permission;
    public PermissionCallback grantedCallback;
    public PermissionCallback deniedCallback;
    public int requestCode;
    /** Redoes what needed the permission, once it is granted after the user was asked. */
    public Runnable retry;
    /** The request whose answer is awaited; the activity hands the answer on to it. */
    public static PermissionRequest waiting;

    public PermissionRequest(Activity activity, String permission) {
        this.activity = activity;
        this.permission = permission;
    }

    public void check(int requestCode) {
        this.requestCode = requestCode;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            run(grantedCallback);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            waiting = this;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode || grantResults.length == 0) {
            return;
        }
        if (waiting == this) {
            waiting = null;
        }
        run(grantResults[0] == PackageManager.PERMISSION_GRANTED ? grantedCallback : deniedCallback);
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && retry != null) {
            Runnable r = retry;
            retry = null;
            r.run();
        }
    }

    /**
     * False when check() found the permission held. Otherwise the request waits for the answer
     * that check() asked for, and runs retry if it is a grant; the caller then stops instead of
     * failing now.
     */
    public boolean waitFor(Runnable retry) {
        if (waiting != this) {
            return false;
        }
        this.retry = retry;
        return true;
    }

    /** Hands an activity's permission answer to the request that awaits it, if any. */
    public static void handOn(int requestCode, String[] permissions, int[] grantResults) {
        if (waiting != null) {
            waiting.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private static void run(PermissionCallback callback) {
        if (callback != null) {
            callback.onResult();
        }
    }
}
