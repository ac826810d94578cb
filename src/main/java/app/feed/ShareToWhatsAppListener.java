/*
 * Handles an image card's whatsappButton, the view with id like. An item with an image goes to the
 * adapter's save-and-share path in mode 1, which limits the send to one named app package. A
 * text-only item sends its text, with '#' removed, as a plain-text intent addressed to that same
 * package.
 */
package app.feed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import app.model.FeedItem;

public class ShareToWhatsAppListener implements View.OnClickListener
{
	public final ImagePostAdapter adapter;
	public final ImagePostAdapter.ImagePostHolder holder;

	public ShareToWhatsAppListener(ImagePostAdapter adapter,ImagePostAdapter.ImagePostHolder holder)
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
		adapter.saveAndShareImage(holder.feedImage,clickedItem.timeStamp, clickedItem.text,clickedItem.name, 1);
	}else
	{Intent sendIntent =new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.setPackage("com.whatsapp");
		sendIntent.putExtra(Intent.EXTRA_TEXT,clickedItem.text.replace("#",""));
		try
		{
			// With no chooser, the intent goes straight to the named package; if that app is
			// absent, ActivityNotFoundException is swallowed and the tap does nothing.
			adapter.context.startActivity(sendIntent);
		}
		catch (ActivityNotFoundException e)
		{}}
	}
}
