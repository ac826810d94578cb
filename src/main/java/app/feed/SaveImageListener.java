/*
 * Handles the save button on image cards. If the tapped item has an image URL, the adapter saves
 * the currently displayed bitmap in mode 3, which writes the file without sharing it. An item
 * without an image does nothing.
 */
package app.feed;

import android.view.View;

import app.model.FeedItem;

public class SaveImageListener implements View.OnClickListener
{
	public final ImagePostAdapter adapter;
	public final ImagePostAdapter.ImagePostHolder holder;


	public SaveImageListener(ImagePostAdapter adapter,ImagePostAdapter.ImagePostHolder holder)
	{
		this.adapter=adapter;
		this.holder=holder;
	}
	@Override
	public void onClick(View clickedView)
	{

    FeedItem clickedItem=adapter.items.get(holder.getAdapterPosition());
	if( clickedItem.imageUrl != "" && clickedItem.imageUrl != null && !clickedItem. imageUrl.isEmpty() && !clickedItem.imageUrl.equalsIgnoreCase(""))
	{
		// timeStamp is passed as the url argument, so it becomes the saved file's name, written
		// twice.
		adapter.saveAndShareImage(holder.feedImage, clickedItem.timeStamp,clickedItem.text,clickedItem.name, 3);
	}
	}
}
