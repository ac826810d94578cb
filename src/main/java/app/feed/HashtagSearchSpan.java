/*
 * Makes a hashtag run inside a text post clickable and draws it bold and black with no underline.
 * On click it takes the span's own text minus its first character and stores that term in static
 * fields of three search classes. It then starts the search activity from the adapter's context.
 * Any exception during the click, such as a source view that is not a TextView, is swallowed.
 */
package app.feed;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.feed2.SearchPostsFragment;
import app.feed2.LinearFeedFragment;

import com.valnetra.manasu.Activities.SearchSubsActivity;

public class HashtagSearchSpan extends ClickableSpan
{
	public final TextPostAdapter adapter;

	public HashtagSearchSpan(TextPostAdapter adapter)
	{
		this.adapter=adapter;
	}

	@Override
	public void updateDrawState(TextPaint ds)
	{
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
		ds.setColor(Color.BLACK);
		ds.setFakeBoldText(true);

	}

	@Override
	public void onClick(View clickedView)
	{
		try
		{
			Spanned str=(Spanned) ((TextView) clickedView).getText();
			// Span text without the leading '#'
			String txt=String.valueOf(str.subSequence(str.getSpanStart(this) + 1, str.getSpanEnd(this)));
			// Example: a span over "#news" at offsets 10 to 15 yields subSequence(11, 15), which
			// is "news".
			Intent intent =new Intent(adapter.context,SearchSubsActivity.class);
			// The term travels through these static fields, not intent extras, so all three are
			// assigned before startActivity and the opened screens can read them.
			SearchSubsActivity.title = txt;
			SearchPostsFragment.section=txt;
			LinearFeedFragment.feedPath=txt;
			adapter.context.startActivity(intent);
		}
		catch (Exception e)
		{}

	}
}
