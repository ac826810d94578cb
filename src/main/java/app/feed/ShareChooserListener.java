/*
 * Handles the share button on image cards. An item with an image URL goes through the adapter's
 * save-and-share path in mode 2, which saves the bitmap and offers it through the system chooser.
 * An item without one shares its text as plain text through a chooser titled with the app name.
 */
package app.feed;

import android.content.Intent;
import android.view.View;

import app.model.FeedItem;

import com.valnetra.manasu1.R;

public class ShareChooserListener implements View.OnClickListener
{
	public final ImagePostAdapter adapter;
	public final ImagePostAdapter.ImagePostHolder holder;

	public ShareChooserListener(ImagePostAdapter adapter,ImagePostAdapter.ImagePostHolder holder)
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
		adapter.saveAndShareImage(holder.feedImage,clickedItem.timeStamp, clickedItem.text,clickedItem.name, 2);
	}else
	{
    	Intent sendIntent =new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		// The text is sent unchanged with its hashtags, unlike ShareTextListener, which strips
		// every '#'.
		sendIntent.putExtra(Intent.EXTRA_TEXT,clickedItem.text);
		adapter.context.startActivity(Intent.createChooser(sendIntent,adapter.context.getString(R.string.app_name)));

	}
	}
	}
