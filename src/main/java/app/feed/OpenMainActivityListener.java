/*
 * Title taps get the same hand-off as OpenFeedListener's body tap, but with no selection check, so
 * every title tap sets the static fields and starts Main2Activity.
 */
package app.feed;

import android.content.Intent;
import android.view.View;

import com.valnetra.manasu.Activities.Main2Activity;
import com.valnetra.manasu.ApplicationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Title tap. Opens Main2Activity, handing over all feed items and the holder's adapter position
 * through static fields.
 */
public class OpenMainActivityListener implements View.OnClickListener {
    public final FeedAdapter owner;
    public final TextPostHolder holder;

    public OpenMainActivityListener(FeedAdapter owner, TextPostHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(owner.context, Main2Activity.class);
        List<Object> list = new ArrayList();
        // The fresh list keeps Main2Activity's copy separate from later changes to the adapter's
        // list.
        list.addAll(owner.items);
        Main2Activity.items = list;
        ApplicationContext.selectedFeedPosition = this.holder.getAdapterPosition();
        // Both static values are set before startActivity, so they are in place when Main2Activity
        // runs.
        ApplicationContext.openSelectedFeed = true;
        owner.context.startActivity(i);
    }
}
