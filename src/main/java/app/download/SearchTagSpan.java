/*
 * Clickable span for a tag inside feed text. A click takes the span's text minus its first
 * character, stores it in three static fields that the search screen reads, and starts
 * SearchSubsActivity. The span is drawn bold and black without an underline.
 */
package app.download;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.feed2.SearchPostsFragment;
import app.feed2.LinearFeedFragment;

import com.valnetra.manasu.Activities.Main2Activity;
import com.valnetra.manasu.Activities.SearchSubsActivity;

public class SearchTagSpan extends ClickableSpan {
  public final Main2Activity.FeedPageFragment fragment;

  public SearchTagSpan (Main2Activity.FeedPageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View widget) {
    try {
      TextView tv = (TextView) widget;
      Spanned s = (Spanned) tv.getText();
      int start = s.getSpanStart(this);
      int end = s.getSpanEnd(this);
      // Skips the span's first character, so a span over "#news" yields "news".
      String tag = String.valueOf(s.subSequence(start + 1, end));

      Intent intent = new Intent(fragment.getActivity(), SearchSubsActivity.class);
      // The tag travels through statics rather than intent extras, so they must be set before
      // startActivity. Any exception, such as a widget that is not a TextView, is swallowed.
      SearchSubsActivity.title =
          SearchPostsFragment.section =
              LinearFeedFragment.feedPath = tag;
      fragment.startActivity(intent, null);
    } catch (Exception e) {
      //nop
    }
  }

  @Override
  public void updateDrawState(TextPaint tp) {
    super.updateDrawState(tp);
    tp.setUnderlineText(false);
    tp.setColor(Color.BLACK);
    tp.setFakeBoldText(true);
  }
}
