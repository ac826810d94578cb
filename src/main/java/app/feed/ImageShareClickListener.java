/*
 * Handles a card's share button by choosing between an image share and a plain text share, based
 * on whether the item has a non-empty image URL.
 */
package app.feed;

import android.content.Intent;
import android.view.View;

import com.valnetra.manasu1.R;

import app.model.FeedItem;

public class ImageShareClickListener implements View.OnClickListener {
public final TextAdapter adapter;
        public final TextAdapter.TextViewHolder holder;

        public ImageShareClickListener(TextAdapter a,TextAdapter.TextViewHolder h){
        adapter=a;
        holder=h;
        }

@Override
public void onClick(View v) {
        FeedItem feedItem = adapter.items.get(holder.getAdapterPosition());
        String imageUrl=feedItem.imageUrl;
        // Image posts are saved, then shared through a general chooser with shareMode 2.
        if (imageUrl != "" && imageUrl != null && !imageUrl.isEmpty() && !feedItem.imageUrl.equalsIgnoreCase(""))
        {adapter.saveImage(holder.feedImage,feedItem.name,feedItem.text,feedItem.name,2);}
        else
        {
            // Text posts are sent as plain text through a general chooser titled with the app's
            // English name, and the item text is passed unchanged. Starting the chooser is not
            // wrapped in a try, so an exception from it reaches the caller.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, feedItem.text);
            adapter.context.startActivity(Intent.createChooser(shareIntent, adapter.context.getString(R.string.appNameEnglish)));
        }
        }
        }
