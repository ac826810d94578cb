package app.permission;

/**
 * What a PermissionRequest runs once its permission is granted or denied.
 */
public abstract class PermissionCallback {
    public abstract boolean onResult();
}
