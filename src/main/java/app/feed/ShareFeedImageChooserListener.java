/*
 * Handles the chooser share on image cards, with a fallback. An item with a non-empty image URL
 * goes through shareImage in mode 2, which saves the JPEG and offers it to any app. An item
 * without one shares its stored text through a plain-text chooser titled with the English app
 * name.
 */
package app.feed;

import android.content.Intent;
import android.view.View;

import com.valnetra.manasu1.R;

import app.model.FeedItem;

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
        FeedItem  clickedItem = owner.items.get(holder.getAdapterPosition());
        if(clickedItem.imageUrl != ""){
            if( (clickedItem.imageUrl != null && !clickedItem.imageUrl.isEmpty() ) &&
                    !clickedItem.imageUrl.equalsIgnoreCase("")
                ){
                owner.shareImage(holder.feedImage,clickedItem.timeStamp,clickedItem.text,clickedItem.name,shareChooser);
                // The return keeps the text share from starting as well after the image path.
                return;
            }
        }
        final Intent textShareIntent = new Intent(android.content.Intent.ACTION_SEND);
        textShareIntent.setType("text/plain");
        // The text is sent as stored, with its hashes kept; the fixed-app share strips them
        // instead.
        final String postText = clickedItem.text;
        textShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, postText);
        owner.context.startActivity(Intent.createChooser(textShareIntent, owner.context.getString(R.string.appNameEnglish)));
    }
}
