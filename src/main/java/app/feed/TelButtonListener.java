/*
 * Finds the tapped row in FeedAdapter.items through the holder's current adapter position. It then
 * strips '#' and sends the text to com.facebook.orca with the adapter's context. A missing app is
 * silently ignored.
 */
package app.feed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

/**
 * Shares the item's text, with every "#" removed, to Messenger.
 */
public class TelButtonListener implements View.OnClickListener {
    public final FeedAdapter owner;
    public final TextPostHolder holder;

    public TelButtonListener(FeedAdapter owner, TextPostHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.setPackage("com.facebook.orca");
        // getAdapterPosition returns -1 while the row is being removed or rebound, and
        // items.get(-1) would then throw.
        shareIntent.putExtra(Intent.EXTRA_TEXT, this.owner.items.get(this.holder.getAdapterPosition()).text.replace("#", ""));
        try {
            this.owner.context.startActivity(shareIntent);
        } catch (ActivityNotFoundException ex) {
            //nop
        }
    }
}
