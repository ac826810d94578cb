package app.feed;

import android.content.Context;
import android.content.SharedPreferences;

import app.permission.PermissionCallback;

/**
 * Permission callback for a granted storage request that records the grant in private shared
 * preferences before reporting success.
 */
public class ImageStorageGrantedAction extends PermissionCallback {
    public final ImageAdapter adapter;

    public ImageStorageGrantedAction(ImageAdapter a) {
        adapter = a;
    }

    @Override
    public boolean onResult() {
        // remember that the storage permission was granted
        SharedPreferences.Editor editor = adapter.context.getSharedPreferences("permission_prefs", Context.MODE_PRIVATE).edit();
        // The value 99 is stored under "PermiGrant" in "permission_prefs". commit writes
        // synchronously, so the value is on disk before true is returned.
        editor.putInt("PermiGrant", 99);
        editor.commit();

        return true;
    }
}
