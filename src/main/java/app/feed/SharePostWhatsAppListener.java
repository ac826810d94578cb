/*
 * Handles the fixed-app share on ImageAdapter cards. An item with an image URL goes to the owner's
 * saveImage with mode 1. Otherwise its text, with every '#' removed, is sent straight to the fixed
 * target package with no chooser.
 */
package app.feed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import app.model.FeedItem;

public class SharePostWhatsAppListener  implements View.OnClickListener {
    public final ImageAdapter owner;
    public final ImageAdapter.ImageViewHolder holder;

    public SharePostWhatsAppListener(ImageAdapter owner, ImageAdapter.ImageViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int share = 1;
        FeedItem clickedItem = this.owner.items.get(this.holder.getAdapterPosition());
        if (clickedItem.imageUrl != "") {
            if ((clickedItem.imageUrl != null && !clickedItem.imageUrl.isEmpty()) && !clickedItem.imageUrl.equalsIgnoreCase("")) {
                this.owner.saveImage(this.holder.feedImage, clickedItem.timeStamp, clickedItem.text, clickedItem.name, share);
                return;
            }
        }
        Intent textShareIntent = new Intent(Intent.ACTION_SEND);
        textShareIntent.setType("text/plain");
        // setPackage limits the intent to one app. If no activity there can take it, startActivity
        // throws ActivityNotFoundException, which is caught, so the tap does nothing.
        textShareIntent.setPackage("com.whatsapp");
        textShareIntent.putExtra(Intent.EXTRA_TEXT, clickedItem.text.replace("#", ""));
        try {
            this.owner.context.startActivity(textShareIntent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
