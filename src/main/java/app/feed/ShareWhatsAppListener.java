package app.feed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import app.model.FeedItem;

/**
 * Sends to the com.whatsapp package. Items with an image go to shareImage with flag 1; text-only
 * items are sent as plain text.
 */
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
        FeedItem feedItem2 = owner.items.get(holder.getAdapterPosition());
        if(feedItem2.imageUrl != ""){
            // Only a non-null, non-empty imageUrl takes the image path.
            if ((feedItem2.imageUrl != null && !feedItem2.imageUrl.isEmpty())
                    && !feedItem2.imageUrl.equalsIgnoreCase("")) {
                owner.shareImage(holder.feedImage, feedItem2.timeStamp, feedItem2.text, feedItem2.name, share);
                return;
            }
        }
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.setPackage("com.whatsapp");
        final String appName = feedItem2.text;
        // Every '#' is stripped, so "#news" is sent as "news".
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, appName.replace("#", ""));

        // If that package is not installed, the tap does nothing.
        try {
            owner.context.startActivity(emailIntent);
        } catch (ActivityNotFoundException ex) {
        }
    }
}
