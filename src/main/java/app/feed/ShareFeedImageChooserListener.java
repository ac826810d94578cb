package app.feed;

import android.content.Intent;
import android.view.View;

import com.valnetra.manasu1.R;

import app.model.FeedItem;

/**
 * Shares through the system chooser. Items with an image go to shareImage with flag 2; text-only
 * items are sent as plain text.
 */
public class ShareFeedImageChooserListener implements View.OnClickListener {
    public final ImageFeedAdapter owner;
    public final ImageFeedAdapter.ImageViewHolder holder;

    public ShareFeedImageChooserListener(ImageFeedAdapter owner, ImageFeedAdapter.ImageViewHolder holder) {

        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int shareChooser = 2;
        FeedItem  feedItem2 = owner.items.get(holder.getAdapterPosition());
        if(feedItem2.imageUrl != ""){
            if( (feedItem2.imageUrl != null && !feedItem2.imageUrl.isEmpty() ) &&
                    !feedItem2.imageUrl.equalsIgnoreCase("")
                ){
                owner.shareImage(holder.feedImage,feedItem2.timeStamp,feedItem2.text,feedItem2.name,shareChooser);
                return;
            }
        }
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        final String appName = feedItem2.text;
        // Unlike the WhatsApp share, the text keeps its '#' characters.
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, appName);
        // No package is set, so any app that accepts text/plain can be picked.
        owner.context.startActivity(Intent.createChooser(emailIntent, owner.context.getString(R.string.appNameEnglish)));
    }
}
