/*
 * Copies a text-adapter card's post text to the system clipboard when its copy button is tapped,
 * then confirms with a short toast.
 */
package app.feed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.model.FeedItem;

public class ImageCopyClickListener implements View.OnClickListener {
        public final TextAdapter adapter;
        public final TextAdapter.TextViewHolder holder;

        public ImageCopyClickListener(TextAdapter a,TextAdapter.TextViewHolder h){
        adapter=a;
        holder=h;
        }

@Override
public void onClick(View v) {
        // The item is fetched by the holder's position at click time, outside the try, so the
        // lookup itself is not covered by the catch below.
        FeedItem feedItem = adapter.items.get(holder.getAdapterPosition());
        String copiedText=feedItem.text;
        try {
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
