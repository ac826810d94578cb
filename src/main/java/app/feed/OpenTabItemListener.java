/*
 * Click handler for a tag-list row that routes by the adapter's title. "Trending" in any case
 * sends the item's name to InstaActivity.url, "Popular" passes the item itself to InstaDpActivity,
 * and any other title fills schatDpActivity's pageUrl from name and lastUrl from url. The target
 * reads these statics, so they are set before startActivity.
 */
package app.feed;

import android.content.Intent;
import android.view.View;

import app.model.FeedItem;

import com.valnetra.manasu.Activities.InstaActivity;
import com.valnetra.manasu.Activities.InstaDpActivity;
import com.valnetra.manasu.Activities.schatDpActivity;

public class OpenTabItemListener implements View.OnClickListener
{
	public final TagListAdapter adapter;
	public final TagListAdapter.TagViewHolder holder;

	public OpenTabItemListener(TagListAdapter adapter,TagListAdapter.TagViewHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View clickedView)
	{


		Intent intent;
		// Comparison ignores case; a null adapter title makes this line throw a
		// NullPointerException.
		if (adapter.title.equalsIgnoreCase("Trending"))
		{
			FeedItem feedItem=adapter.items.get(holder.getAdapterPosition());
			intent = new Intent(adapter.context, InstaActivity.class);
			InstaActivity.url = feedItem.name;
		}
		else if(adapter.title.equalsIgnoreCase("Popular"))
		{
			FeedItem feedItem = adapter.items.get(holder.getAdapterPosition());
			intent = new Intent( adapter.context, InstaDpActivity.class);
			InstaDpActivity.dpHolder = feedItem;
		}
		else
		{
			// This else branch catches every title the two checks above miss, including an empty
			// one.
			FeedItem feedItem=adapter.items.get(holder.getAdapterPosition());
			intent = new Intent(adapter.context, schatDpActivity.class);
			schatDpActivity.pageUrl = feedItem.name;
			schatDpActivity.lastUrl = feedItem.url;
		}
		adapter.context.startActivity(intent);
	}



	}
