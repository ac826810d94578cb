/*
 * Storage-denial callback for the permission request; it passes the label "Storage" to the
 * adapter's onStorageDenied and reports false.
 */
package app.feed;

import app.permission.PermissionCallback;

public class StorageDeniedCallback extends PermissionCallback
{
	public final ImagePostAdapter adapter;

	public StorageDeniedCallback(ImagePostAdapter adapter)
	{
		this.adapter=adapter;
	}
	@Override
	public boolean onResult()
	{
		adapter.onStorageDenied("Storage");
		return false;
	}



}
