/*
 * Handles the chooser share on ImageAdapter cards. A row with a non-empty image URL goes to the
 * owner's saveImage with mode 2, along with its timeStamp, text and name. Any other row sends its
 * text through a plain-text chooser titled with the English app name.
 */
package app.feed;

import android.content.Intent;
import android.view.View;

import com.valnetra.manasu1.R;

import app.model.FeedItem;

public class SharePostChooserListener  implements View.OnClickListener  {
    public final ImageAdapter owner;
    public final ImageAdapter.ImageViewHolder holder;

    public SharePostChooserListener(ImageAdapter owner, ImageAdapter.ImageViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int shareChooser = 2;
        FeedItem clickedItem = this.owner.items.get(this.holder.getAdapterPosition());
        if (clickedItem.imageUrl != "") {
            if ((clickedItem.imageUrl != null && !clickedItem.imageUrl.isEmpty()) && !clickedItem.imageUrl.equalsIgnoreCase("")) {
                this.owner.saveImage(this.holder.feedImage, clickedItem.timeStamp, clickedItem.text, clickedItem.name, shareChooser);
                // The return stops the text share from also starting after the hand-off to
                // saveImage.
                return;
            }
        }
        Intent textShareIntent = new Intent(Intent.ACTION_SEND);
        textShareIntent.setType("text/plain");
        // The text is sent unchanged, with its hashes kept.
        textShareIntent.putExtra(Intent.EXTRA_TEXT, clickedItem.text);
        this.owner.context.startActivity(Intent.createChooser(textShareIntent, this.owner.context.getString(R.string.appNameEnglish)));
    }
}
