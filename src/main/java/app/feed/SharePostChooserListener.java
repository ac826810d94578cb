package app.feed;

import android.content.Intent;
import android.view.View;

import com.valnetra.manasu1.R;

import app.model.FeedItem;

/**
 * Image items go to saveImage with flag 2. Items without an image send their text, '#' included,
 * through a chooser titled with appNameEnglish.
 */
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
        FeedItem feedItem2 = this.owner.items.get(this.holder.getAdapterPosition());
        if (feedItem2.imageUrl != "") {
            if ((feedItem2.imageUrl != null && !feedItem2.imageUrl.isEmpty()) && !feedItem2.imageUrl.equalsIgnoreCase("")) {
                this.owner.saveImage(this.holder.feedImage, feedItem2.timeStamp, feedItem2.text, feedItem2.name, shareChooser);
                return;
            }
        }
        Intent emailIntent = new Intent("android.intent.action.SEND");
        emailIntent.setType("text/plain");
        emailIntent.putExtra("android.intent.extra.TEXT", feedItem2.text);
        this.owner.context.startActivity(Intent.createChooser(emailIntent, this.owner.context.getString(R.string.appNameEnglish)));
    }
}
