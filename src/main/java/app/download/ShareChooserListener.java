/*
 * Shares the text of the fragment's feed item as plain text through the system chooser, titled
 * with the app name. The item is found in Main2Activity.items by the one-based section number.
 */
package app.download;

import android.content.Intent;
import android.view.View;

import app.model.FeedItem;

import com.valnetra.manasu.Activities.Main2Activity;
import com.valnetra.manasu1.R;

public class ShareChooserListener implements View.OnClickListener {
  public final Main2Activity.FeedPageFragment fragment;

  public ShareChooserListener (Main2Activity.FeedPageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    try {
      Intent sendIntent = new Intent();
      sendIntent.setAction(Intent.ACTION_SEND);
      // This flag removes the launched sharing screen from this task when the task is reset from
      // the launcher.
      sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
      sendIntent.setType("text/plain");
      FeedItem item = (FeedItem) Main2Activity.items.get(fragment.getArguments().getInt("section_number") - 1);
      sendIntent.putExtra(Intent.EXTRA_TEXT, item.text);
      fragment.startActivity(Intent.createChooser(sendIntent, fragment.getString(R.string.app_name)));
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
}
