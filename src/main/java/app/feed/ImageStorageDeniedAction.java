package app.feed;

import app.permission.PermissionCallback;

/**
 * Permission callback for a refused storage request that reports the refusal to the adapter.
 */
public class ImageStorageDeniedAction extends PermissionCallback {
    public final ImageAdapter adapter;

    public ImageStorageDeniedAction(ImageAdapter a) {
        adapter = a;
    }

    @Override
    public boolean onResult() {
        adapter.onStorageDenied("Storage");
        // Returns false, the opposite of the granted callback's true.
        return false;
    }
}
