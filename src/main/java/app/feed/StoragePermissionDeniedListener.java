package app.feed;

import app.permission.PermissionCallback;

/**
 * Runs when storage is denied. It forwards to onStorageDenied and returns false.
 */
public class StoragePermissionDeniedListener extends PermissionCallback {
    public final ImageFeedAdapter owner;

    public StoragePermissionDeniedListener(ImageFeedAdapter owner) {

        this.owner = owner;
    }

    @Override
    public boolean onResult() {
        owner.onStorageDenied("Storage");

        return false;
    }
}
