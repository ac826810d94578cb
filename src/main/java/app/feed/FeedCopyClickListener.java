/*
 * Copies a feed card's post text to the system clipboard when its button is tapped. The item is
 * looked up through the adapter's list at the holder's current position, and a short toast
 * confirms the copy.
 */
package app.feed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.model.FeedItem;

public class FeedCopyClickListener implements View.OnClickListener {
    public final TextPostAdapter adapter;
    public final TextPostHolder holder;

    public FeedCopyClickListener(TextPostAdapter a,TextPostHolder h){
        adapter=a;
        holder=h;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time rather than stored at construction, so a recycled
        // holder always copies the item it currently shows.
        FeedItem feedItem = adapter.items.get(holder.getAdapterPosition());
        try {
            String copiedText=feedItem.text;
            // Any failure from the clipboard service or toast is caught and only printed, so a
            // failed copy shows no toast.
            ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip;
            clip = ClipData.newPlainText("label",
                            copiedText);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(adapter.context, "Text copied" , Toast.LENGTH_SHORT).show();
        }catch (Exception copyError){
            copyError.printStackTrace();
        }

    }
}
