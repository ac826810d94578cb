package app.feed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import app.model.FeedItem;

/**
 * Sends a text post as plain text to Twitter (com.twitter.android). '#' characters are removed, so
 * "#news today" is sent as "news today".
 */
public class CommentClickListener implements View.OnClickListener {
    public final TextPostAdapter adapter;
    public final TextPostHolder holder;

    public CommentClickListener(TextPostAdapter a,TextPostHolder h){
        adapter=a;
        holder=h;
    }

    @Override
    public void onClick(View v) {
        FeedItem feedItem = adapter.items.get(holder.getAdapterPosition());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.twitter.android");
        intent.putExtra(Intent.EXTRA_TEXT, feedItem.text.replace("#", ""));
        try {
            adapter.context.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            // ignored when the app is not installed
        }
    }
}
