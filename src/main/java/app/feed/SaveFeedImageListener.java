/*
 * Handles the save button on image cards. It calls ImageFeedAdapter.shareImage in mode 3, which
 * writes the JPEG and shows a toast but sends no intent. Items without an image URL are ignored.
 */
package app.feed;

import android.view.View;

import app.model.FeedItem;

public class SaveFeedImageListener implements View.OnClickListener {
    public final ImageFeedAdapter owner;
    public final ImageFeedAdapter.ImageViewHolder holder;

    public SaveFeedImageListener(ImageFeedAdapter owner, ImageFeedAdapter.ImageViewHolder holder) {

        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int saveImage = 3;
        // timeStamp becomes the file name, so saving one item again replaces the same file.
        FeedItem  clickedItem = owner.items.get(holder.getAdapterPosition());
        if(clickedItem.imageUrl != ""){
            if( (clickedItem.imageUrl != null && !clickedItem.imageUrl.isEmpty() ) &&
                    !clickedItem.imageUrl.equalsIgnoreCase("")
                    ){
                owner.shareImage(holder.feedImage,clickedItem.timeStamp,clickedItem.text,clickedItem.name,saveImage);
            }
        }
    }
}
