/*
 * Makes each hashtag in a FeedAdapter card clickable. A tap finds the span's own range in the
 * widget's text and drops the leading character to get the tag word. It stores that word in static
 * fields of the search activity and two fragments, then starts SearchSubsActivity through the
 * owner adapter's Context. The tag is drawn bold and black, with no underline.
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

public class HashtagSpan extends ClickableSpan {
    public final FeedAdapter owner;

    public HashtagSpan(FeedAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View widget) {
        try {
            Spanned s = (Spanned) ((TextView) widget).getText();
            int start = s.getSpanStart(this);
            int end = s.getSpanEnd(this);
            // Example: a span over "#news" yields "news".
            String theWord = String.valueOf(s.subSequence(start + 1, end));

            Intent i = new Intent(this.owner.context, SearchSubsActivity.class);
            // The static fields are set before startActivity because the intent carries no extras.
            SearchSubsActivity.title = theWord;
            SearchPostsFragment.section = theWord;
            LinearFeedFragment.feedPath = theWord;
            this.owner.context.startActivity(i);
        } catch (Exception e) {
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {// override updateDrawState
        super.updateDrawState(ds);
        ds.setUnderlineText(false); // set to false to remove underline
        ds.setColor(Color.BLACK);
        ds.setFakeBoldText(true);
    }

}
