/*
 * Builds a plain-text ACTION_SEND from the fragment's section_number argument and the shared
 * Main2Activity.items list. setPackage limits it to one app, so when that app is missing
 * startActivity throws ActivityNotFoundException, which is swallowed.
 */
package app.download;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import app.model.FeedItem;

import com.valnetra.manasu.Activities.Main2Activity;

/**
 * Shares the section's item text, with every "#" removed, to Twitter.
 */
public class CommentClickListener implements View.OnClickListener {
  public final Main2Activity.FeedPageFragment fragment;

  public CommentClickListener (Main2Activity.FeedPageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // section_number counts from 1, so section 1 reads index 0. A fragment without arguments, or a
    // number past the list, throws here.
    FeedItem item = (FeedItem) Main2Activity.items.get(fragment.getArguments().getInt("section_number") - 1);
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    shareIntent.setPackage("com.twitter.android");
    shareIntent.putExtra(Intent.EXTRA_TEXT, item.text.replace("#", ""));
    try {
      fragment.startActivity(shareIntent);
    } catch (ActivityNotFoundException ex) {
      //nop
    }
  }
}
