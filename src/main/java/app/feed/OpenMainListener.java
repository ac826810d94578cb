/*
 * Opens the detail screen at the tapped text post, but only when the body text has no active
 * selection. The adapter's whole list is copied into a new list stored on a static field, and the
 * position and an open flag go into application statics. The activity starts after all three are
 * set.
 */
package app.feed;

import android.content.Intent;
import android.view.View;

import com.valnetra.manasu.Activities.Main2Activity;
import com.valnetra.manasu.ApplicationContext;

import java.util.ArrayList;
import java.util.List;

public class OpenMainListener implements View.OnClickListener
{
	public final TextPostAdapter adapter;
	public final TextPostHolder holder;

	public OpenMainListener(TextPostAdapter adapter,TextPostHolder holder)
	{
		this.adapter=adapter;
		this.holder=holder;
	}

	@Override
	public void onClick(View clickedView)
	{
		// Only open the detail screen when no text is being selected
		if (holder.bodyText.getSelectionStart() == -1 && holder.bodyText.getSelectionEnd() == -1)
		{
			Intent mainIntent=new Intent(adapter.context,Main2Activity.class);
			// addAll builds a separate list that holds the same item objects, so later changes to
			// the adapter's list do not alter what the detail screen received.
			List<Object> itemsObject=new ArrayList<Object>();
			itemsObject.addAll(adapter.items);
			Main2Activity.items = itemsObject;
			// getAdapterPosition can be -1 while a row is being removed, and that value is stored
			// as it is.
			ApplicationContext.selectedFeedPosition = holder.getAdapterPosition();
			ApplicationContext.openSelectedFeed =true;
			adapter.context.startActivity(mainIntent);
		}

	}

	
}
