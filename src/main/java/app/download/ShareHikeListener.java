/*
 * Sends the feed item's text, with every # removed, straight to one app package through
 * ACTION_SEND without a chooser. If that app is not installed, the ActivityNotFoundException is
 * ignored and nothing happens.
 */
package app.download;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import app.model.FeedItem;

import com.valnetra.manasu.Activities.Main2Activity;

public class ShareHikeListener implements View.OnClickListener {
  public final Main2Activity.FeedPageFragment fragment;

  public ShareHikeListener (Main2Activity.FeedPageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // section_number is one-based, so section 1 reads items.get(0).
    FeedItem item = (FeedItem) Main2Activity.items.get(fragment.getArguments().getInt("section_number") - 1);
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    shareIntent.setPackage("com.bsb.hike");
    shareIntent.putExtra(Intent.EXTRA_TEXT, item.text.replace("#", ""));
    try {
      fragment.startActivity(shareIntent);
    } catch (ActivityNotFoundException ex) {
      //nop
    }
  }
}
