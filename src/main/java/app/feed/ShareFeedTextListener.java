/*
 * Handles the share button on text cards. It builds an ACTION_SEND intent with the row's text
 * minus every '#' and opens a chooser titled with the app name. Because FeedAdapter stores the
 * rewritten text back into the item, the shared text includes the current short link.
 */
package app.feed;

import android.content.Intent;
import android.view.View;

import com.valnetra.manasu1.R;

public class ShareFeedTextListener  implements View.OnClickListener {
    public final FeedAdapter owner;
    public final TextPostHolder holder;

    public ShareFeedTextListener(FeedAdapter owner, TextPostHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

            sendIntent.setType("text/plain");

            // The row is looked up inside the try, so a failed lookup is only logged.
            final String shareText = this.owner.items.get(this.holder.getAdapterPosition()).text;

            // Example: "Hi #news" is sent as "Hi news".
            final String shareTextRep = shareText.replace("#", "");

            sendIntent.putExtra(Intent.EXTRA_TEXT, shareTextRep);

            this.owner.context.startActivity(Intent.createChooser(sendIntent, this.owner.context.getString(R.string.app_name)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
