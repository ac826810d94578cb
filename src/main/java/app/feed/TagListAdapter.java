/*
 * Lists item texts as cards in a RecyclerView, turning each hashtag into a clickable
 * TabHashtagSpan. Holders are created once with OpenTabDetailListener on the card layout and
 * OpenTabItemListener on the text view, and both keep this adapter. Binding applies the same
 * short-link rewrite as FeedAdapter: the stored text keeps the current link and the shown text
 * drops it. The constructor falls back to the title "Popular" when given null or empty.
 */
package app.feed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.FeedItem;
import com.valnetra.manasu.ApplicationContext;
import com.valnetra.manasu.UI.WPTextView;
import com.valnetra.manasu1.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Counts binds, starting from 1.
     */
    public int bindCount = 1;
    public final Context context;
    public List<FeedItem> items;
    /**
     * Taken from the application singleton, as in ImageFeedAdapter; binding fetches it again if it
     * is still null.
     */
    public com.android.volley.toolbox.ImageLoader cardImageLoader;
    /**
     * Overwritten in the constructor, where "Popular" replaces a null or empty argument.
     */
    public String title = "";
    public class TagViewHolder extends RecyclerView.ViewHolder {
        public WPTextView iconView;
        public LinearLayout cardLayout;

        public TagViewHolder(View v) {
            super(v);
            iconView = (WPTextView) v.findViewById(R.id.icon);
            cardLayout = (LinearLayout) v.findViewById(R.id.linearLayY);
            ViewGroup cardView = (ViewGroup) v.findViewById(R.id.card_view);

        }
    }
    public TagListAdapter(Context context, List<FeedItem> tagItems, String title ) {
        this.context = context;
        this.items = tagItems;
        cardImageLoader = ApplicationContext.instance.getImageLoader();
        this.title = title;


        // Example: a title of "" ends as "Popular", while "Art" is kept.
        if(this.title == null || this.title.isEmpty()){
            this.title = "Popular";
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ApplicationContext instance = (ApplicationContext) context.getApplicationContext();

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.name_layout_card, parent, false);
        TagViewHolder vh = new TagViewHolder(v);
        // The card and the text view get separate listeners; a tap on the text view goes to its
        // own listener, not the card's.
        vh.cardLayout.setOnClickListener(new OpenTabDetailListener(TagListAdapter.this, vh));
        vh.iconView.setOnClickListener(new OpenTabItemListener(TagListAdapter.this, vh));

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindCount++;
        TagViewHolder itemHolder = (TagViewHolder) holder;
        FeedItem item = items.get(i);


        try {
            // The lazy fetch has its own try, so a failure there does not stop the text from
            // binding.
            if (cardImageLoader == null) {
                cardImageLoader = ApplicationContext.instance.getImageLoader();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String textInput = item.text;

        String prevShortLink = this.context.getString(R.string.prevShortLink);
        String appShortLink = this.context.getString(R.string.appShortLink);

        // Links using prevShortLink are first rewritten to appShortLink. shownText then removes
        // every appShortLink, so the card shows neither link.
        String replaceText = textInput.replace(prevShortLink, appShortLink);
        String shownText = replaceText.replace(appShortLink, "");

        try {
            Spannable spannable = new SpannableString(shownText);
            // Same pattern as in FeedAdapter; "# art now" gets one span over "# art".
            Matcher matcher = Pattern.compile("#\\s*(\\w+)").matcher(shownText);
            while (matcher.find()) {
                TabHashtagSpan clickableSpan = new TabHashtagSpan(TagListAdapter.this);
                // The matcher and the spannable use the same shownText, so the match offsets line
                // up with the spannable.
                if (matcher.end() <= spannable.length()) {
                    spannable.setSpan(clickableSpan, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            itemHolder.iconView.setText(spannable, TextView.BufferType.SPANNABLE);
            // LinkMovementMethod is needed for the spans' onClick to fire on taps.
            itemHolder.iconView.setMovementMethod(LinkMovementMethod.getInstance());
            // The item is updated only if the spans and text were set without an exception. After
            // that it holds the current link, so a later bind finds no old link to rewrite.
            item.text = replaceText;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != items ? items.size() : 0);
    }
}
