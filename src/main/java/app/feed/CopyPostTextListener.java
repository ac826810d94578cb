/*
 * Does the same clipboard copy for ImageAdapter cards. The tap reads the text of the item at the
 * holder's current adapter position from the owner's list, copies it as plain text and confirms
 * with a toast.
 */
package app.feed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class CopyPostTextListener  implements View.OnClickListener {
    public final ImageAdapter owner;
    public final ImageAdapter.ImageViewHolder holder;

    public CopyPostTextListener(ImageAdapter owner, ImageAdapter.ImageViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The lookup sits outside the try block, so only the clipboard and toast steps have their
        // exceptions logged and swallowed.
        final String shareText = this.owner.items.get(this.holder.getAdapterPosition()).text;

        try {
            ClipboardManager clipboardManager = (ClipboardManager) this.owner.context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", shareText);
            clipboardManager.setPrimaryClip(clip);
            Toast.makeText(this.owner.context, "Text copied", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
