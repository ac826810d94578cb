/*
 * Handles the share button on text posts. It builds a plain-text send intent carrying the item's
 * text with every '#' removed and shows it through a chooser titled with the app name.
 */
package app.feed;

import android.content.Intent;
import android.view.View;

import com.valnetra.manasu1.R;

public class ShareTextListener implements View.OnClickListener
{
	public final TextPostAdapter adapter;
	public final TextPostHolder holder;
	public ShareTextListener(TextPostAdapter adapter,TextPostHolder holder)
	{
		this.adapter=adapter;
		this.holder=holder;
	}
	@Override
	public void onClick(View clickedView)
	{
		// Any failure, including a bad adapter position, is only printed, and nothing is
		// shared.
		try
		{
			Intent sendIntent =new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			sendIntent.setType("text/plain");
			// replace removes every '#' character, so "#news today" is shared as "news today".
			sendIntent.putExtra(Intent.EXTRA_TEXT,adapter.items.get(holder.getAdapterPosition()).text.replace("#",""));
			adapter.context.startActivity(Intent.createChooser(sendIntent,adapter.context.getString(R.string.app_name)));
		}
		catch (Exception e)
		{e.printStackTrace();}
	}
	}
