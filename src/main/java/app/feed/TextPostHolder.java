/*
 * Holds the views of one text card. Each view is looked up once by id in the constructor, and
 * adapters and listeners then read them as public fields. A field is null when the inflated layout
 * lacks its id, because findViewById returns null in that case.
 */
package app.feed;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnetra.manasu.UI.WPTextView;
import com.valnetra.manasu1.R;

public class TextPostHolder extends RecyclerView.ViewHolder
{
	public WPTextView dateText;
	public WPTextView titleText;
	public WPTextView bodyText;
	public ImageView copyButton;
	public ImageView telButton;
	public ImageView likeButton;
	public ImageView commentButton;
	public ImageView shareButton;
	public TextPostHolder(View view)
	{
		super(view);
		// The body text is found under R.id.icon, the same id that ImagePostHolder reads for its
		// body text view.
		bodyText = (WPTextView) view.findViewById(R.id.icon);
		titleText = (WPTextView) view.findViewById(R.id.titleText);
		copyButton = (ImageView) view.findViewById(R.id.copy);
		telButton= (ImageView) view.findViewById(R.id.tel);
		likeButton = (ImageView) view.findViewById(R.id.like);
        dateText = (WPTextView) view.findViewById(R.id.textdate);
		commentButton = (ImageView) view.findViewById(R.id.comment);
		shareButton = (ImageView) view.findViewById(R.id.share);


	}
}
