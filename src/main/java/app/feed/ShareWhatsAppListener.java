/*
 * Handles the fixed-app share on ImageFeedAdapter cards and is attached to the view held as
 * likeButton. Items with an image URL go to shareImage in mode 1, which saves the JPEG and offers
 * it through a chooser limited to the target package. Items without one send their '#'-stripped
 * text straight to that package.
 */
package app.feed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import app.model.FeedItem;

public class ShareWhatsAppListener implements View.OnClickListener {
    public final ImageFeedAdapter owner;
    public final ImageFeedAdapter.ImageViewHolder holder;

    public ShareWhatsAppListener(ImageFeedAdapter owner, ImageFeedAdapter.ImageViewHolder holder) {

        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int share = 1;
        FeedItem clickedItem = owner.items.get(holder.getAdapterPosition());
        if(clickedItem.imageUrl != ""){
            if ((clickedItem.imageUrl != null && !clickedItem.imageUrl.isEmpty())
                    && !clickedItem.imageUrl.equalsIgnoreCase("")) {
                // timeStamp is passed as the file name for the saved JPEG.
                owner.shareImage(holder.feedImage, clickedItem.timeStamp, clickedItem.text, clickedItem.name, share);
                return;
            }
        }
        final Intent textShareIntent = new Intent(android.content.Intent.ACTION_SEND);
        textShareIntent.setType("text/plain");
        textShareIntent.setPackage("com.whatsapp");
        final String postText = clickedItem.text;
        textShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, postText.replace("#", ""));

        try {
            // With no activity in the target package the start throws ActivityNotFoundException,
            // which is swallowed, so the tap has no visible effect.
            owner.context.startActivity(textShareIntent);
        } catch (ActivityNotFoundException ex) {
        }
    }
}
