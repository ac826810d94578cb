/*
 * Builds and binds the text-post cards of a RecyclerView from a list of FeedItem. Each holder is
 * created once with its click listeners, and each listener keeps a reference back to this adapter
 * to read its items and context. Binding fills in the body, author name and relative time for one
 * row. In the body text the old short link is rewritten to the current one, the link is hidden
 * from view, and every hashtag becomes a clickable HashtagSpan.
 */
package app.feed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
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

public class FeedAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * The list is public and non-final, so listeners read it directly; getItemCount treats null as
     * an empty feed.
     */
    public List<FeedItem> items;

    public FeedAdapter(Context context, List<FeedItem> feedList) {
        this.context = context;
        this.items = feedList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView attaches the view itself, so inflate gets attachToRoot false.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_card, parent, false);
        TextPostHolder vh = new TextPostHolder(v);
        // Listeners are set once per holder, not on every bind, because each one finds its row
        // through the holder's adapter position when clicked.
        vh.titleText.setOnClickListener(new OpenMainActivityListener(FeedAdapter.this, vh));
        vh.telButton.setOnClickListener(new TelButtonListener(FeedAdapter.this, vh));

        vh.copyButton.setOnClickListener(new CopyFeedTextListener(FeedAdapter.this, vh));

        vh.bodyText.setOnClickListener(new OpenFeedListener(FeedAdapter.this, vh));

        vh.likeButton.setOnClickListener(new LikeListener(FeedAdapter.this, vh));

        vh.commentButton.setOnClickListener(new CommentListener(FeedAdapter.this, vh));

        vh.shareButton.setOnClickListener(new ShareFeedTextListener(FeedAdapter.this, vh));
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        TextPostHolder itemHolder = (TextPostHolder) holder;
        FeedItem item = this.items.get(i);
        String textInput = item.text;
        // Example: with prevShortLink P and appShortLink A, the text "hi P" becomes "hi A" here
        // and shows as "hi " after the next line.
        String replaceText = textInput.replace(this.context.getString(R.string.prevShortLink), this.context.getString(R.string.appShortLink));
        String shownText = replaceText.replace(this.context.getString(R.string.appShortLink), "");
        try {
            Spannable spannable = new SpannableString(shownText);
            // The pattern is a '#', optional whitespace, then word characters, so each span runs
            // from the hash to the end of the word; "#news" gets a span over all five characters.
            Matcher matcher = Pattern.compile("#\\s*(\\w+)").matcher(shownText);
            while (matcher.find()) {
                HashtagSpan clickableSpan = new HashtagSpan(FeedAdapter.this);
                if (matcher.end() <= spannable.length()) {
                    spannable.setSpan(clickableSpan, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            itemHolder.bodyText.setText(spannable, TextView.BufferType.SPANNABLE);
            // The item keeps replaceText, which still holds the current link, so the copy and
            // share listeners read that text rather than the old link.
            item.text = replaceText;
            // Without LinkMovementMethod the hashtag spans would not receive taps.
            itemHolder.bodyText.setMovementMethod(LinkMovementMethod.getInstance());
            // timeStamp is parsed as epoch milliseconds. A non-numeric value throws, the catch
            // logs it, and the name and date views keep whatever the recycled holder showed
            // before.
            CharSequence dateStr = DateUtils.getRelativeTimeSpanString(Long.parseLong(item.timeStamp), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
            itemHolder.titleText.setText(item.name);
            itemHolder.dateText.setText(dateStr);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return (null != items ? items.size() : 0);
    }
}
