/*
 * Binds feed items to image cards in a RecyclerView and handles saving or sharing the image a card
 * is showing. onCreateViewHolder gives each holder one listener per button, and each listener
 * keeps this adapter and the holder so a click resolves its item through items and the holder's
 * position. onBindViewHolder only loads the image and toggles which controls show. The save and
 * share listeners all call saveAndShareImage. That method runs a storage permission request and
 * may defer itself through a retry object. It then writes the view's current bitmap as a JPEG,
 * registers the file with the media store and, unless the mode is save-only, sends it through a
 * share intent.
 */
package app.feed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.model.FeedItem;
import app.permission.PermissionRequest;

import app.ui.ActivityHelper;
import com.android.volley.toolbox.ImageLoader;
import com.valnetra.manasu.ApplicationContext;
import com.valnetra.manasu.UI.FeedImageView;
import com.valnetra.manasu.UI.WPTextView;
import com.valnetra.manasu1.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ImagePostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

	public final Context context;
	public List<FeedItem> items;
	/**
	 * Starts at 1 and grows by one on every bind.
	 */
	public int bindCount = 1;
	/**
	 * Fetched from the application singleton when the adapter is built; onBindViewHolder fetches
	 * it again if it is null.
	 */
	public ImageLoader imageLoader = ApplicationContext.instance.getImageLoader();


	public ImagePostAdapter(Context context, List<FeedItem> items)
	{
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemCount()
	{
		// A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
		return items != null ?items.size(): 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.double_layout_card, parent, false);

		final ImagePostHolder cardHolder = new ImagePostHolder(v);

		// The grey placeholder is set only when the holder is created; binding never sets it
		// again.
		cardHolder.feedImage.setImageDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.grey_lighten_30)));
		// Listeners are attached once per holder, not per bind, and look up their item through the
		// holder's adapter position when clicked, so they stay correct after the holder is
		// recycled.
		cardHolder.feedImage.setOnClickListener(new OpenImageListener(this, cardHolder));
		cardHolder.copyButton.setOnClickListener(new CopyTextListener(this, cardHolder));
		cardHolder.whatsappButton.setOnClickListener(new ShareToWhatsAppListener(this, cardHolder));
		cardHolder.shareButton.setOnClickListener(new ShareChooserListener(this, cardHolder));
		cardHolder.saveButton.setOnClickListener(new SaveImageListener(this, cardHolder));
		
		return cardHolder;
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		bindCount += 1;
		ImagePostHolder holder = (ImagePostHolder) viewHolder;
		FeedItem item = items.get(position);
		try
		{
			if (imageLoader == null)
			{
				imageLoader = ApplicationContext.instance.getImageLoader();
			}
			// A card counts as an image post only when imageUrl is non-null and non-empty;
			// otherwise the image and save controls are hidden and the copy button is always
			// shown.
			if (item.imageUrl != null && item.imageUrl != "" && !item.imageUrl.isEmpty() && !item.imageUrl.equalsIgnoreCase(""))
			{
				holder.saveButton.setVisibility(View.VISIBLE);
				holder.feedImage.setImageUrl(item.imageUrl, imageLoader);
				holder.feedImage.setVisibility(View.VISIBLE);
				// With an image, copy is offered only for long text: 51 characters shows it,
				// exactly 50 hides it. A null text throws here and is caught below, leaving the
				// holder partly updated.
				if (item.text.length() > 50)
				{
					holder.copyButton.setVisibility(View.VISIBLE);
				}
				else {holder.copyButton.setVisibility(View.GONE);
				}
			}
			else
			{
				holder.feedImage.setVisibility(View.GONE);
				holder.saveButton.setVisibility(View.GONE);
				holder.copyButton.setVisibility(View.VISIBLE);
			}

			}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	// i: 1 = share to WhatsApp, 2 = share via chooser, 3 = save only
	public boolean saveAndShareImage(ImageView img, String url, final String text,String title, final int i)
	{  
		// When the permission request has to ask, the save waits for the grant.
		PermissionRequest  permissionRequest=ActivityHelper.forActivity((AppCompatActivity) context).permissionRequestFor("android.permission.WRITE_EXTERNAL_STORAGE");
		// Both callbacks are attached before check so that whichever result arrives finds its
		// handler.
		permissionRequest.grantedCallback=new StorageGrantedCallback(this);
		permissionRequest.deniedCallback=new StorageDeniedCallback(this);
		permissionRequest.check(2);
		// When waitFor returns true, the retry object carries the same arguments and this call
		// returns true at once without saving anything.
		if (permissionRequest.waitFor(new ImagePostSaveRetry(this, img, url, text, title, i)))
		{
			return true;
		}
		try
		{
			// Uses whatever the image view currently draws; a drawable that is not a
			// BitmapDrawable throws ClassCastException, which the outer handler prints before
			// returning true.
			Bitmap bm = ((BitmapDrawable) img.getDrawable()).getBitmap();
			File file = null;
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// A null bitmap skips all writing and leaves file null; modes 1 and 2 then fail inside
			// getUriForFile and end in the downloading toast below.
			if (bm != null)
			{
				bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
				String storePath = Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.appNameEnglish);
				File dirPath = new File(storePath);
				// The existence check uses the external storage directory, while creation and
				// writing use a literal /sdcard path; both name a folder after the appNameEnglish
				// string.
				if (!dirPath.exists())
				{
					File imageDirectory = new File("/sdcard/" + context.getString(R.string.appNameEnglish)+"/");
					imageDirectory.mkdirs();
				}
				// The url argument is written twice: callers pass the item's timeStamp, so a
				// timeStamp "abc" gives "abcabc.jpg".
				String fname = url + url + ".jpg";
				file = new File(new File("/sdcard/" + context.getString(R.string.appNameEnglish)+"/"), fname);
				// An existing file of the same name is deleted first, so the new bytes replace it
				// rather than collide with it.
				if (file.exists())
				{
					file.delete();
				}
				try
				{
					FileOutputStream os = new FileOutputStream(file);
					os.write(bytes.toByteArray());
					os.flush();
					os.close();
					ContentValues values=new ContentValues();
					values.put(MediaStore.Images.Media.TITLE, "title");
					values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");  
					values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
					// The MediaStore row names the written file. The scan broadcast
					// that follows points the gallery at the written file.
					context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri contentUri = Uri.fromFile(file);
					mediaScanIntent.setData(contentUri);
					this.context.sendBroadcast(mediaScanIntent);
					// Only save-only mode 3 announces the save; share modes continue to the send
					// step.
					if (i == 3)
					{
						Toast.makeText(context, "Image Saved to " + context.getString(R.string.appNameEnglish), Toast.LENGTH_SHORT).show();
					}
				}
				catch (FileNotFoundException e)
				{
				Log.i("TextNS", "img error");
					// Write failures are the only way this method returns false.
					return false;
				}
				catch (IOException e)
				{
				Log.i("TextNS", "img error");
					return false; 
				}
			}
			// Mode 3 stops here and returns true whether or not a bitmap was written.
			if (i == 3)
			{
				return true;
			}
			try
			{
				Intent sendIntent =new Intent(Intent.ACTION_SEND);
				sendIntent.setType("image/*");
				// Lets the receiving app read the content URI without holding a storage permission
				// of its own.
				sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				// Content URI authority is the app package name plus
				// ".com.valnetra.manasu.bod.GenericFileProvider".
				Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".com.valnetra.manasu.bod.GenericFileProvider",file);
				// The text extra is the app's short link string; the text and title arguments only
				// reach the retry object.
				sendIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.appShortLink));
				// Mode 1 limits the intent to one named package before showing the chooser, and
				// mode 2 leaves the target open; any other mode sends nothing yet still returns
				// true.
				if (i == 1)
				{
					sendIntent.setPackage("com.whatsapp");
					sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
					context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.app_name)));
				}
				if (i == 2)
				{
					sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
					context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.app_name)));
				}
				return true;
			}
			catch (Exception e)
			{
				// Any failure in building or starting the share, such as a null file, shows a
				// downloading toast and still reports true.
				try
				{
					Toast.makeText(context, "Image Downloading...", Toast.LENGTH_SHORT).show();
					return true;
				}
				catch (Exception e1)
				{
					e1.printStackTrace();
				}}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return true; 
		}
		// Reached only when showing that toast itself fails.
		return true;
	}
	
	/**
	 * StorageDeniedCallback calls this with the label "Storage"; the empty body means a denial
	 * changes no adapter state.
	 */
	public final void onStorageDenied(String perms)
	{}


	/**
	 * Keeps the five controls the listeners use; the view with id like is stored as
	 * whatsappButton.
	 */
	public class ImagePostHolder extends RecyclerView.ViewHolder
	{
		public FeedImageView feedImage;
		public ImageView saveButton;
		public ImageView shareButton;
		public ImageView copyButton;
		public ImageView whatsappButton;
		
		public ImagePostHolder(View itemView)
		{
			super(itemView);
			WPTextView bodyText = (WPTextView) itemView.findViewById(R.id.icon);
			saveButton = (ImageView) itemView.findViewById(R.id.save);
			ImageView mailButton = (ImageView) itemView.findViewById(R.id.mail);
			copyButton = (ImageView) itemView.findViewById(R.id.copy);
			whatsappButton = (ImageView) itemView.findViewById(R.id.like);
			ImageView commentButton = (ImageView) itemView.findViewById(R.id.comment);
			shareButton = (ImageView) itemView.findViewById(R.id.share);
			feedImage = (FeedImageView) itemView.findViewById(R.id.feedImage);
			ViewGroup card = (ViewGroup) itemView.findViewById(R.id.card_view);
		}
	}
}
