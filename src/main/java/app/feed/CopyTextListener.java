/*
 * Copies the tapped image card's text to the system clipboard and shows a short confirmation
 * toast. The listener finds its item at click time from the holder's current adapter position in
 * the shared adapter's list. Any exception from the clipboard or the toast is printed, not thrown.
 */
package app.feed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.model.FeedItem;

public class CopyTextListener implements View.OnClickListener
{
	public final ImagePostAdapter adapter;
	public final ImagePostAdapter.ImagePostHolder holder;
	public CopyTextListener(ImagePostAdapter adapter,ImagePostAdapter.ImagePostHolder holder)
	{
		this.adapter=adapter;
		this.holder=holder;
	}

	@Override
	public void onClick(View clickedView)
	{
		// This lookup sits outside the try, so an index error here propagates to the click
		// dispatcher instead of being printed.
		FeedItem clickedItem=adapter.items.get(holder.getAdapterPosition());
		String s=clickedItem.text;
		try
		{
			ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE); 
			ClipData clip = ClipData.newPlainText("label",s);
			clipboard.setPrimaryClip(clip);
			Toast.makeText(adapter.context,"Text copied",Toast.LENGTH_SHORT).show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
