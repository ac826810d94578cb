package app.feed;

import android.view.View;

import app.model.FeedItem;

public class ImageSaveClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final ImageAdapter.ImageViewHolder holder;

    public ImageSaveClickListener(ImageAdapter a,ImageAdapter.ImageViewHolder h){
        adapter=a;
        holder=h;
    }

    @Override
    public void onClick(View v) {
        FeedItem feedItem = adapter.items.get(holder.getAdapterPosition());
        String imageUrl=feedItem.imageUrl;
        // Saves only when the item has a non-empty image URL; shareMode 3 means save with a toast
        // and no share sheet.
        if (imageUrl != "" && imageUrl != null && !imageUrl.isEmpty() && !feedItem.imageUrl.equalsIgnoreCase(""))
        {adapter.saveImage(holder.feedImage,feedItem.name,feedItem.text,feedItem.name,3);}
    }
}
