/*
 * Serves as the grant callback that ImageFeedAdapter.shareImage registers. It records the grant by
 * storing the int 99 under PermiGrant in the private permission_prefs preferences, then returns
 * true.
 */
package app.feed;

import android.content.Context;
import android.content.SharedPreferences;

import app.permission.PermissionCallback;

public class StoragePermissionGrantedListener extends PermissionCallback {
    public final ImageFeedAdapter owner;

    public StoragePermissionGrantedListener(ImageFeedAdapter owner) {

        this.owner = owner;
    }

    @Override
    public boolean onResult() {
        SharedPreferences permsChecked = owner.context.getSharedPreferences("permission_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = permsChecked.edit();
        prefsEditor.putInt("PermiGrant", 99);
        // commit() writes synchronously, so the value is stored before onResult() returns true.
        prefsEditor.commit();

        return true;
    }
}
