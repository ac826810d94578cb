/*
 * Opens the full feed screen at the tapped card by handing the adapter's items and the chosen
 * position to it through static fields, then starting that activity.
 */
package app.feed;

import android.content.Intent;
import android.view.View;

import com.valnetra.manasu.Activities.Main2Activity;
import com.valnetra.manasu.ApplicationContext;

import java.util.ArrayList;
import java.util.List;

public class FeedOpenClickListener implements View.OnClickListener {
    public final TextPostAdapter adapter;
    public final TextPostHolder holder;

    public FeedOpenClickListener(TextPostAdapter a,TextPostHolder h){
        adapter=a;
        holder=h;
    }

    @Override
    public void onClick(View v) {

        Intent in = new Intent(adapter.context, Main2Activity.class);
        // A new list is filled from the adapter's list, so later adds or removals in the adapter
        // do not change what the new screen was given, though both lists hold the same item
        // objects.
        List<Object> items=new ArrayList<Object>();
        items.addAll(adapter.items);
        Main2Activity.items = items;
        // Both static values are set before startActivity, so they are in place before the
        // activity is launched.
        ApplicationContext.selectedFeedPosition = holder.getAdapterPosition();
        ApplicationContext.openSelectedFeed=true;
        adapter.context.startActivity(in);

    }
}
