/*
 * Opens the full-image screen for a tapped image card. It reads the item at the holder's current
 * position and passes the item's imageUrl and timeStamp through static fields of the image
 * activity before starting it from the adapter's context.
 */
package app.feed;

import android.content.Intent;
import android.view.View;

import app.model.FeedItem;

import com.valnetra.manasu.Activities.ImgActivity;

public class OpenImageListener implements View.OnClickListener
{
	public final ImagePostAdapter adapter;
	public final ImagePostAdapter.ImagePostHolder holder;

	public OpenImageListener(ImagePostAdapter adapter,ImagePostAdapter.ImagePostHolder holder)
	{
		this.adapter=adapter;
		this.holder=holder;
	}

	@Override
	public void onClick(View clickedView)
	{


    FeedItem clickedItem=adapter.items.get(holder.getAdapterPosition());
    Intent intent =new Intent(adapter.context,ImgActivity.class);
        
    // Both values travel through statics, not intent extras, so they are assigned before
    // startActivity.
    ImgActivity.imageUrl = clickedItem.imageUrl;
    ImgActivity.savedPath = clickedItem.timeStamp;
    adapter.context.startActivity(intent);

	}
}
