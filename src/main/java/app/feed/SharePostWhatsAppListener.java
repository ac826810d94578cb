package app.feed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import app.model.FeedItem;

/**
 * Image items go to saveImage with flag 1. Items without an image send their text as plain text to
 * com.whatsapp.
 */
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
        FeedItem feedItem2 = this.owner.items.get(this.holder.getAdapterPosition());
        if (feedItem2.imageUrl != "") {
            if ((feedItem2.imageUrl != null && !feedItem2.imageUrl.isEmpty()) && !feedItem2.imageUrl.equalsIgnoreCase("")) {
                this.owner.saveImage(this.holder.feedImage, feedItem2.timeStamp, feedItem2.text, feedItem2.name, share);
                return;
            }
        }
        Intent emailIntent = new Intent("android.intent.action.SEND");
        emailIntent.setType("text/plain");
        emailIntent.setPackage("com.whatsapp");
        // Every '#' is stripped. If the package is not installed, the tap does nothing.
        emailIntent.putExtra("android.intent.extra.TEXT", feedItem2.text.replace("#", ""));
        try {
            this.owner.context.startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
