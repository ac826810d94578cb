/*
 * Opens ImgActivity for a tapped image card. The item at the holder's current adapter position
 * hands its image URL and timeStamp over through static fields of ImgActivity before the activity
 * starts.
 */
package app.feed;

import android.content.Intent;
import android.view.View;

import com.valnetra.manasu.Activities.ImgActivity;

import app.model.FeedItem;

public class OpenFeedImageListener implements View.OnClickListener {
    public final ImageFeedAdapter owner;
    public final ImageFeedAdapter.ImageViewHolder holder;

    public OpenFeedImageListener(ImageFeedAdapter owner, ImageFeedAdapter.ImageViewHolder holder) {

        this.owner = owner;

        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        FeedItem clickedItem = owner.items.get(holder.getAdapterPosition());
        Intent i = new Intent(owner.context, ImgActivity.class);
        // The static fields must be set before startActivity, since the intent carries no extras.
        ImgActivity.imageUrl = clickedItem.imageUrl;
        ImgActivity.savedPath = clickedItem.timeStamp;
        owner.context.startActivity(i);
    }
}
