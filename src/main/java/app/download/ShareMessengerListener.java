/*
 * Sends the feed item's text, with every # removed, directly to one app package through
 * ACTION_SEND and no chooser. A missing app raises ActivityNotFoundException, which is ignored.
 */
package app.download;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import app.model.FeedItem;

import com.valnetra.manasu.Activities.Main2Activity;

public class ShareMessengerListener implements View.OnClickListener {
  public final Main2Activity.FeedPageFragment fragment;

  public ShareMessengerListener (Main2Activity.FeedPageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    FeedItem item = (FeedItem) Main2Activity.items.get(fragment.getArguments().getInt("section_number") - 1);
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    shareIntent.setPackage("com.facebook.orca");
    // replace removes every #, so "#good day" is sent as "good day".
    shareIntent.putExtra(Intent.EXTRA_TEXT, item.text.replace("#", ""));
    try {
      fragment.startActivity(shareIntent);
    } catch (ActivityNotFoundException ex) {
      //nop
    }
  }
}
