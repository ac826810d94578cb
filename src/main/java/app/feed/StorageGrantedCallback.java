/*
 * Storage-grant callback for the permission request. It records a fixed integer under the key
 * PermiGrant in the private permission_prefs preferences and reports true.
 */
package app.feed;

import android.content.Context;
import android.content.SharedPreferences;

import app.permission.PermissionCallback;

public class StorageGrantedCallback extends PermissionCallback
{
	public final ImagePostAdapter adapter;

	public StorageGrantedCallback(ImagePostAdapter adapter)
	{
		this.adapter=adapter;
	}
	
	@Override
	public boolean onResult()
	{
		SharedPreferences prefs=adapter.context.getSharedPreferences("permission_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();
        editor.putInt("PermiGrant", 99);
        // commit writes synchronously and blocks until the value is stored, unlike apply.
        editor.commit();
        return true;
	}
}
