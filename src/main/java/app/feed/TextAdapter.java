/*
 * Binds feed items into the same img_layout_card cards as the image adapter, but bind sets only
 * the image and the visibility of the save and copy buttons. Each holder gets copy, package-share,
 * chooser-share and save listeners that read this adapter's public items and context at click
 * time. saveImage handles the shared save-and-share flow. It checks the storage permission, turns
 * the card's bitmap into a JPEG in an app-named folder, registers it with the media store, then
 * ends with a toast or a share intent selected by shareMode.
 */
package app.feed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ActivityHelper;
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

import androidx.appcompat.app.AppCompatActivity;
import app.model.FeedItem;
import app.permission.PermissionRequest;
import com.android.volley.toolbox.ImageLoader;

public class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Fetched once from the application singleton. Bind fetches it again while it is still null.
     */
    public ImageLoader imageLoader = ApplicationContext.instance.getImageLoader();

    public List<FeedItem> items;
    public final Context context;
    /**
     * Bind counter that starts at 1 and grows by one per bind.
     */
    public int bindCount = 1;


    public TextAdapter(Context cxt, List<FeedItem> values) {
        this.context = cxt;
        this.items = values;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list instead of throwing.
        int c=0;
        if (items != null)
        {c= items.size();}
        return c;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCount++;
        TextViewHolder cardHolder = (TextViewHolder) holder;
        FeedItem feedItem = items.get(position);


        try {
            if (imageLoader == null){
                imageLoader = ApplicationContext.instance.getImageLoader();
            }
            // With a non-empty URL the image and save button are shown and the loader fetches the
            // picture.
            if (feedItem.imageUrl != null && feedItem.imageUrl != "" && !feedItem.imageUrl.isEmpty() && !feedItem.imageUrl.equalsIgnoreCase(""))
            {
                cardHolder.saveButton.setVisibility(View.VISIBLE);

                cardHolder.feedImage.setImageUrl(feedItem.imageUrl, imageLoader);
                cardHolder.feedImage.setVisibility(View.VISIBLE);
                // Copy is offered on image cards only when the text is longer than 50 characters,
                // so 50 hides it and 51 shows it.
                if (feedItem.text.length() <= 50) {
                    cardHolder.copyButton.setVisibility(View.GONE);
                } else {
                    cardHolder.copyButton.setVisibility(View.VISIBLE);
                }
            }
            else
            { cardHolder.feedImage.setVisibility(View.GONE);
                // Without an image, the image and save button are hidden and copy is always shown.
                // Both branches set every visibility, so recycled holders never carry an old
                // state.
                cardHolder.saveButton.setVisibility(View.GONE);
                cardHolder.copyButton.setVisibility(View.VISIBLE);
            }

        } catch (Exception bindError){
            // An exception, for example from null text, skips the remaining visibility steps for
            // this card.
            bindError.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int i) {
        // attachToRoot is false since RecyclerView adds the view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.img_layout_card, parent, false);
        final TextViewHolder cardHolder = new TextViewHolder(v);
        // The grey ColorDrawable stays until the loader delivers a bitmap. Until then, the
        // BitmapDrawable cast in saveImage fails.
        cardHolder.feedImage.setImageDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.grey_lighten_30)));
        // Listeners are made once per holder and look up the item by adapter position when
        // clicked, so they follow recycling.
        cardHolder.copyButton.setOnClickListener(new ImageCopyClickListener(TextAdapter.this,cardHolder));
        cardHolder.likeButton.setOnClickListener(new ImageWhatsAppClickListener(TextAdapter.this,cardHolder));
        cardHolder.shareButton.setOnClickListener(new ImageShareClickListener(TextAdapter.this,cardHolder));
        cardHolder.saveButton.setOnClickListener(new TextSaveClickListener(TextAdapter.this,cardHolder));
        return cardHolder;
    }

    public class TextViewHolder extends RecyclerView.ViewHolder{
        public ImageView copyButton;
        public ImageView likeButton;
        public ImageView shareButton;
        public ImageView saveButton;

        public FeedImageView feedImage;

        /**
         * Only the buttons and the image view are kept as fields. Other views found here are local
         * to the constructor.
         */
        public TextViewHolder(View v) {
            super(v);

            WPTextView postText = (WPTextView)v.findViewById(R.id.icon);
            WPTextView postTitle = (WPTextView)v.findViewById(R.id.titleText);
            WPTextView postDate = (WPTextView)v.findViewById(R.id.textdate);

            saveButton= (ImageView) v.findViewById(R.id.save);

            ImageView mailButton = (ImageView)v.findViewById(R.id.mail);
            copyButton = (ImageView) v.findViewById(R.id.copy);
            likeButton = (ImageView) v.findViewById(R.id.like);
            shareButton = (ImageView) v.findViewById(R.id.share);

            feedImage = (FeedImageView) v.findViewById(R.id.feedImage);

            ViewGroup cardView = (ViewGroup)v.findViewById(R.id.card_view);
        }
    }
    public final void onStorageDenied(final String permission){
    }
    /**
     * Canonical paths resolve ".." and links before comparison. The trailing separator stops
     * /x/App from accepting /x/AppOld/y.jpg, and /x/App/../y.jpg becomes /x/y.jpg and is refused.
     */
    private static boolean isInsideFolder(File folder, File target) throws IOException {
        String base = folder.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return target.getCanonicalPath().startsWith(base);
    }
    /**
     * shareMode picks the outcome: 3 saves and shows a toast, 1 shares to a fixed package, 2 opens
     * a general chooser. Returns false only when the path check or the write fails; every other
     * failure returns true.
     */
    public boolean saveImage(ImageView image, String fileStem,String text, String imageTitle, int shareMode) {
        // request the storage permission before writing the image
        PermissionRequest request = ActivityHelper.forActivity((AppCompatActivity) context).permissionRequestFor("android.permission.WRITE_EXTERNAL_STORAGE");
        request.grantedCallback = new TextStorageGrantedAction(this);
        request.deniedCallback = new TextStorageDeniedAction(this);
        request.check(2);
        // If waitFor returns true, nothing is written and true is returned at once. The retry gets
        // every argument, so a later attempt repeats the same save.
        if (request.waitFor(new TextSaveRetry(this, image, fileStem, text, imageTitle, shareMode))) {
            return true;
        }
        try {
            ImageView ivPreview = image;
            Drawable drawable = ivPreview.getDrawable();
            // A drawable that is not a BitmapDrawable throws ClassCastException. The outer catch
            // prints it and the method still returns true.
            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            File file = null;
            // A null bitmap skips the write and leaves file null.
            if (bmp != null) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                File fileDir = new File(Environment.getExternalStorageDirectory() + "/"+context.getString(R.string.appNameEnglish));
                if (!fileDir.exists()) {
                    // A missing folder under external storage switches to a fixed /sdcard path,
                    // created with mkdirs.
                    fileDir = new File("/sdcard/"+context.getString(R.string.appNameEnglish)+"/");
                    fileDir.mkdirs();
                }
                // The stem is doubled: "Dawn" becomes "DawnDawn.jpg".
                String file_name = fileStem + fileStem + ".jpg";
                File f = new File(fileDir + "/");
                file = new File(f, file_name);
                // Refuses any name whose canonical path falls outside the chosen folder, returning
                // false before anything is deleted or written.
                if (!isInsideFolder(f, file)) {
                    Log.i("TextNS", "img error");
                    return false;
                }
                // Removing an existing file first makes a repeat save overwrite it.
                if (file.exists()) {
                    file.delete();
                }

                try {
                    FileOutputStream fo = new FileOutputStream(file);
                    fo.write(bytes.toByteArray());
                    fo.flush();
                    fo.close();
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "title");
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    // Adds a media store row pointing at the file's absolute path, with a fixed
                    // title and JPEG type.
                    context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);


                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(file);
                    intent.setData(contentUri);
                    // The broadcast also asks the media scanner to index the file by its file URI.
                    context.sendBroadcast(intent);

                    if (shareMode == 3) {
                        Toast.makeText(context, "Image Saved to "+context.getString(R.string.appNameEnglish), Toast.LENGTH_SHORT).show();
                    }

                    Log.i("TextNS", "img saved");
                } catch (FileNotFoundException e1) {
                    Log.i("TextNS", "img error");
                    return false;
                } catch (IOException e) {
                    Log.i("TextNS", "img error");
                    return false;
                }
            }
            // Mode 3 stops after saving and showing its toast.
            if (shareMode == 3) {
                return true;
            }
            Intent share = null;
            android.net.Uri bmpUri = null;
            try {
                share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority joins the package name and a fixed suffix, and must match a
                // declared FileProvider. A failure shows the downloading toast and returns true
                // without printing the exception.
                bmpUri = FileProvider.getUriForFile(context,  context.getApplicationContext().getPackageName()+ ".com.valnetra.manasu.bod.GenericFileProvider", file);
                share.putExtra(Intent.EXTRA_TEXT, "\n"+context.getString(R.string.appShortLink));
            } catch (Exception uriError) {
                Toast.makeText(context, "Image Downloading...", Toast.LENGTH_SHORT).show();
                return true;
            }


            try {

                // Mode 1 restricts the intent to one package before opening the chooser, and mode
                // 2 opens it unrestricted. Other values start no activity.
                if (shareMode == 1) {
                    share.setPackage("com.whatsapp");
                    share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    context.startActivity(Intent.createChooser(share, context.getString(R.string.app_name)));
                }
                if (shareMode == 2) {
                    share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    context.startActivity(Intent.createChooser(share, context.getString(R.string.app_name)));
                }             }
            catch (Exception ei) {
                Toast.makeText(context, "Image Downloading...", Toast.LENGTH_SHORT).show();
                return true;
            }

        } catch (Exception saveError) {
            saveError.printStackTrace();
        }
        // Reached after a share, after the outer catch, or with an unused shareMode.
        return true;
    }
}
