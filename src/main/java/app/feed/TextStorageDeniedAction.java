package app.feed;

import app.permission.PermissionCallback;

/**
 * Callback for a denied storage request that notifies the text adapter.
 */
public class TextStorageDeniedAction extends PermissionCallback {
    public final TextAdapter adapter;

    public TextStorageDeniedAction(TextAdapter a) {
        adapter = a;
    }

    @Override
    public boolean onResult() {
        adapter.onStorageDenied("Storage");
        // Returns false, while the granted callback returns true.
        return false;
    }
}
