package app.feed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import app.model.FeedItem;

public class ImageWhatsAppClickListener implements View.OnClickListener {
        public final TextAdapter adapter;
        public final TextAdapter.TextViewHolder holder;

        public ImageWhatsAppClickListener(TextAdapter a,TextAdapter.TextViewHolder h){
        adapter=a;
        holder=h;
        }

@Override
public void onClick(View v) {
        FeedItem feedItem = adapter.items.get(holder.getAdapterPosition());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.whatsapp");
        String imageUrl=feedItem.imageUrl;
        // Image posts go through saveImage with shareMode 1, which sends the saved file to the
        // same fixed package; the intent built above serves only text posts.
        if (imageUrl != "" && imageUrl != null && !imageUrl.isEmpty() && !feedItem.imageUrl.equalsIgnoreCase(""))
        {adapter.saveImage(holder.feedImage,feedItem.name,feedItem.text,feedItem.name,1);}
        else
        {
            // Hash signs are removed: "#good day" is sent as "good day".
            intent.putExtra(Intent.EXTRA_TEXT, feedItem.text.replace("#", ""));
            try {
                adapter.context.startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                // ignored when WhatsApp is not installed
            }
        }
        }
}
