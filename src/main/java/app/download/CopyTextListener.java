/*
 * Copies the text of the fragment's feed item to the system clipboard and confirms with a short
 * toast. The item is looked up in the shared Main2Activity.items list by the fragment's section
 * number.
 */
package app.download;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import app.model.FeedItem;

import com.valnetra.manasu.Activities.Main2Activity;

public class CopyTextListener implements View.OnClickListener {
  public final Main2Activity.FeedPageFragment fragment;

  public CopyTextListener (Main2Activity.FeedPageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // section_number is one-based, so section 1 reads items.get(0). The lookup sits outside the
    // try, so a bad index or missing arguments throws from onClick. A clipboard failure inside the
    // try is only logged.
    FeedItem item = (FeedItem) Main2Activity.items.get(fragment.getArguments().getInt("section_number") - 1);
    try {
      ClipboardManager clipboard = (ClipboardManager) fragment.getActivity()
          .getSystemService(fragment.getActivity().CLIPBOARD_SERVICE);
      ClipData clip = ClipData.newPlainText("label", item.text);
      clipboard.setPrimaryClip(clip);
      Toast.makeText(fragment.getActivity(), "Text copied", Toast.LENGTH_SHORT).show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
