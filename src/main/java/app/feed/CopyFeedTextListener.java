/*
 * Handles the copy button on FeedAdapter text cards. On a tap it takes the text of the FeedItem at
 * the holder's current position, puts it on the system clipboard as plain text and shows a short
 * toast, using the adapter's list and Context.
 */
package app.feed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.model.FeedItem;

public class CopyFeedTextListener  implements View.OnClickListener {
    public final FeedAdapter owner;
    public final TextPostHolder holder;

    public CopyFeedTextListener(FeedAdapter owner, TextPostHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read at tap time because RecyclerView reuses one holder for many rows.
        FeedItem feedItem = this.owner.items.get(this.holder.getAdapterPosition());

        try {
            ClipboardManager clipboardManager = (ClipboardManager) this.owner.context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", feedItem.text);
            clipboardManager.setPrimaryClip(clip);
            Toast.makeText(this.owner.context, "Text copied", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
