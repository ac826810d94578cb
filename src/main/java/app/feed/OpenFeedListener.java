/*
 * Handles a tap on the body text of a FeedAdapter card. Unless the text has a selection, it copies
 * all feed items into a new list, passes that list and the tapped position to Main2Activity
 * through static fields, and starts the activity.
 */
package app.feed;

import android.content.Intent;
import android.view.View;

import com.valnetra.manasu.Activities.Main2Activity;
import com.valnetra.manasu.ApplicationContext;

import java.util.ArrayList;
import java.util.List;

public class OpenFeedListener implements View.OnClickListener {
    public final FeedAdapter owner;
    public final TextPostHolder holder;

    public OpenFeedListener(FeedAdapter owner, TextPostHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Both selection ends are -1 only when the TextView has no selection, so the activity
        // opens only on a tap that selects nothing.
        if (this.holder.bodyText.getSelectionStart() == -1 && this.holder.bodyText.getSelectionEnd() == -1) {
            Intent i = new Intent(this.owner.context, Main2Activity.class);
            List<Object> list = new ArrayList();
            // The items are copied, so later changes to the adapter's list do not change what
            // Main2Activity receives.
            list.addAll(this.owner.items);
            Main2Activity.items = list;
            ApplicationContext.selectedFeedPosition = this.holder.getAdapterPosition();
            ApplicationContext.openSelectedFeed = true;
            this.owner.context.startActivity(i);
        }
    }
}
