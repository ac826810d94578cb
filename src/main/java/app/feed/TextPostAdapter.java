/*
 * Binds feed items to text cards in a RecyclerView. Each created holder gets one listener per
 * control, and every listener shares this adapter so it can reach items and context. On bind, the
 * old short link in the item's text is swapped for the current one and the link is removed for
 * display. Each hashtag in the displayed text becomes a HashtagSearchSpan that opens a search. The
 * rewritten text, which still holds the link, is then stored back into the item.
 */
package app.feed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.FeedItem;

import com.valnetra.manasu1.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

	public final Context context;
	public List<FeedItem> items;

	public TextPostAdapter(Context context, List<FeedItem> items)
	{
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemCount()
	{
		return items != null ?items.size(): 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_card, parent, false);
		final TextPostHolder cardHolder = new TextPostHolder(v);

		// Each listener looks up its item through the holder's adapter position at click time, so
		// one set of listeners per holder stays correct after recycling.
		cardHolder.titleText.setOnClickListener(new FeedOpenClickListener(this, cardHolder));
		cardHolder.telButton.setOnClickListener(new TelClickListener(this, cardHolder));
		cardHolder.copyButton.setOnClickListener(new FeedCopyClickListener(this, cardHolder));
		cardHolder.bodyText.setOnClickListener(new OpenMainListener(this, cardHolder));
		cardHolder.likeButton.setOnClickListener(new LikeClickListener(this, cardHolder));
		cardHolder.commentButton.setOnClickListener(new CommentClickListener(this, cardHolder));
		cardHolder.shareButton.setOnClickListener(new ShareTextListener(this, cardHolder));
		return cardHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		TextPostHolder holder = (TextPostHolder) viewHolder;
		FeedItem item = items.get(position);
		String itemText = item.text;

		// This runs outside the try, so a null text throws from onBindViewHolder. Rewriting
		// prevShortLink first means both link forms are stripped by the next line.
		itemText = itemText.replace(context.getString(R.string.prevShortLink), context.getString(R.string.appShortLink));
		// Displayed text omits the app link; the item keeps it
		String displayText = itemText.replace(context.getString(R.string.appShortLink), "");
		try
		{
			Spannable spannedText = new SpannableString(displayText);
			// Spaces are allowed after '#': "# news" is matched over six characters, and its span
			// later yields " news" with the space kept.
			Pattern pattern = Pattern.compile("#\\s*(\\w+)");
			String temp = displayText;
			// The matcher runs over the same text the Spannable wraps, so match offsets line up
			// with spannedText one to one.
			Matcher matcher = pattern.matcher(temp);
			while (matcher.find())
			{
				HashtagSearchSpan span = new HashtagSearchSpan(this);
				if (matcher.end() <= spannedText.length())
				{
					spannedText.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				}
			}
			holder.bodyText.setText(spannedText, TextView.BufferType.SPANNABLE);
			// Storing itemText back lets later binds and the listeners see the current link; a
			// repeated bind finds no old link and changes nothing.
			item.text = itemText;
			// LinkMovementMethod routes taps on the text to its ClickableSpans; without it the
			// hashtags would not respond.
			holder.bodyText.setMovementMethod(LinkMovementMethod.getInstance());
			holder.titleText.setText(item.name);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
