/*
 * Shows image posts in a RecyclerView and saves or shares their pictures. Each holder gets
 * listeners to open the image, share to a fixed app, share through a chooser and save. The three
 * share and save listeners all pass the row's data to shareImage. shareImage checks the storage
 * permission, compresses the bitmap shown in the holder to JPEG, writes it to an app-named folder,
 * registers it with the media store and, unless it is only saving, sends it through a FileProvider
 * URI. Binding loads each image URL through a shared Volley ImageLoader, or hides the view.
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
import com.valnetra.manasu1.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ImageFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Counts binds, starting from 1.
     */
    public int bindCount = 1;
    public final Context context;
    public List<FeedItem> items;
    /**
     * Taken from the application singleton in the constructor; binding fetches it again if it is
     * still null.
     */
    public ImageLoader cardImageLoader;

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public FeedImageView feedImage;
        public ImageView saveButton;
        public ImageView likeButton;
        public ImageView shareButton;

        public ImageViewHolder(View v) {
            super(v);
            saveButton = (ImageView) v.findViewById(R.id.save);
            ImageView copyButton = (ImageView) v.findViewById(R.id.mail);
            likeButton = (ImageView) v.findViewById(R.id.like);
            ImageView commentButton = (ImageView) v.findViewById(R.id.comment);
            shareButton = (ImageView) v.findViewById(R.id.share);

            feedImage = (FeedImageView) v.findViewById(R.id.feedImage);
            ViewGroup cardView = (ViewGroup) v.findViewById(R.id.card_view);
        }
    }

    public ImageFeedAdapter(Context context, List<FeedItem> imageItems) {
        this.context = context;
        this.items = imageItems;
        cardImageLoader = ApplicationContext.instance.getImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tripple_layout_card, parent, false);
        ImageViewHolder vh = new ImageViewHolder(v);

        // A light grey placeholder fills the image until bind loads a URL.
        vh.feedImage.setImageDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.grey_lighten_30)));
        vh.feedImage.setOnClickListener(new OpenFeedImageListener(ImageFeedAdapter.this,vh));

        // The view held as likeButton opens ShareWhatsAppListener, which calls shareImage with
        // mode 1.
        vh.likeButton.setOnClickListener(new ShareWhatsAppListener(ImageFeedAdapter.this,vh));
        vh.shareButton.setOnClickListener(new ShareFeedImageChooserListener(ImageFeedAdapter.this,vh));

        // Save uses mode 3, which writes the file and returns before any intent is built.
        vh.saveButton.setOnClickListener(new SaveFeedImageListener(ImageFeedAdapter.this,vh));

        return vh;
    }

    // No action is taken when the storage permission is denied.
    public final void onStorageDenied(String permission) {
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindCount++;
        ImageViewHolder itemHolder = (ImageViewHolder) holder;
        FeedItem boundItem = items.get(i);
        try {
            // The loader may still be null if the singleton had none when the adapter was built,
            // so it is fetched again here.
            if (cardImageLoader == null) {
                cardImageLoader = ApplicationContext.instance.getImageLoader();
            }

            // A null or empty URL hides the image with GONE so the card collapses; each branch
            // sets visibility, so a recycled holder does not keep the previous row's state.
            if (boundItem.imageUrl != null   && boundItem.imageUrl != "" && !boundItem.imageUrl.isEmpty() && !boundItem.imageUrl.equalsIgnoreCase("")) {
                itemHolder.feedImage.setImageUrl(boundItem.imageUrl, cardImageLoader);

                itemHolder.feedImage.setVisibility(View.VISIBLE);

            }else{
                itemHolder.feedImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return (null != items ? items.size() : 0);

    }

    /**
     * shareMode picks the outcome: 1 sends the JPEG through a chooser limited to one package, 2
     * offers it to any app through a chooser, and 3 only saves and toasts. Returns false only when
     * writing the file throws.
     */
    public boolean shareImage(ImageView feedImage,String fileName,String imageText,String imageTitle, int shareMode){


        // The Context must be an AppCompatActivity. Any other Context fails this cast before the
        // try block.
        AppCompatActivity mActivity = (AppCompatActivity) this.context;

        // The granted callback stores a preference value, and the denied callback reaches a method
        // with an empty body. When check(2) has to ask, the write waits for the grant.
        PermissionRequest permissionRequest = ActivityHelper.forActivity(mActivity).permissionRequestFor("android.permission.WRITE_EXTERNAL_STORAGE");

        permissionRequest.grantedCallback = new StoragePermissionGrantedListener(ImageFeedAdapter.this) ;

        permissionRequest.deniedCallback = new StoragePermissionDeniedListener(ImageFeedAdapter.this) ;
        permissionRequest.check(2);
        // When waitFor returns true the method returns before touching the bitmap; the
        // ImageShareRetry it receives carries every argument of this call.
        if (permissionRequest.waitFor(new ImageShareRetry(this, feedImage, fileName, imageText, imageTitle, shareMode))) {
            return true;
        }

        try {
            // The view must hold a BitmapDrawable. The grey ColorDrawable placeholder fails this
            // cast, the outer catch logs the error, and the method still returns true.
            Bitmap bm = ((BitmapDrawable) feedImage.getDrawable()).getBitmap();
            ByteArrayOutputStream blob = new ByteArrayOutputStream();
            File pictureFile = null;
            if (bm != null) {
                // The whole compressed image is held in memory before it is written.
                bm.compress(Bitmap.CompressFormat.JPEG, 100 /* Ignored for PNGs */, blob);

                //write the bytes in file
                File dir = new File(Environment.getExternalStorageDirectory() + "/" + this.context.getString(R.string.appNameEnglish));
                // The app-named folder is created on the first save, along with any missing parent
                // folders.
                if (!dir.exists()) {
                    File path = new File("/sdcard/" + this.context.getString(R.string.appNameEnglish) + "/");
                    path.mkdirs();
                }
                // The name is fileName written twice plus ".jpg". The listeners pass the item's
                // timeStamp, so a timestamp T gives "TT.jpg".
                String filePtsName = fileName + fileName + ".jpg";
                File filePath = new File((new File("/sdcard/" + this.context.getString(R.string.appNameEnglish) + "/")), filePtsName);
                pictureFile = filePath;

                // A file from an earlier save of the same item is deleted first, so each item
                // keeps only one copy.
                if (filePath.exists()) {
                    filePath.delete();
                }

                try {
                    FileOutputStream fos = new FileOutputStream(pictureFile);
                    fos.write(blob.toByteArray());
                    fos.flush();
                    fos.close();

                    // The file is inserted into MediaStore with its absolute path and announced
                    // with a media-scan broadcast, so gallery apps can list it.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "title");
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    values.put(MediaStore.Images.Media.DATA, pictureFile.getAbsolutePath());
                    Uri uri = this.context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(pictureFile);
                    mediaScanIntent.setData(contentUri);
                    this.context.sendBroadcast(mediaScanIntent);
                    // Modes 1 and 2 save without a toast; only mode 3 tells the user where the
                    // file went.
                    if (shareMode == 3) {
                        Toast.makeText(this.context, "Image Saved to " + this.context.getString(R.string.appNameEnglish), Toast.LENGTH_SHORT).show();
                    }
                    Log.i("TextNS", "img saved");

                } catch (FileNotFoundException e) {
                    Log.i("TextNS", "img error");
                    // A write failure returns false at once, so no share intent is built.
                    return false;

                } catch (IOException e) {
                    Log.i("TextNS", "img error");
                    return false;

                }

            }
            // Save-only ends here; shareMode 1 and 2 go on to build a share intent.
            if (shareMode==3) {
                return true;
            }
            try {

                int share = 1;
                int shareChooser = 2;

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // The authority is the package name plus a fixed suffix and has to match a
                // FileProvider in the manifest. If bm was null, pictureFile is still null here and
                // the failure goes to the catch below.
                Uri bmpUri = FileProvider.getUriForFile(this.context, this.context.getApplicationContext().getPackageName() + ".com.valnetra.manasu.bod.GenericFileProvider", pictureFile);

                // The app short link is sent as EXTRA_TEXT alongside the image.
                String file_url = this.context.getString(R.string.appShortLink);
                intent.putExtra(Intent.EXTRA_TEXT, file_url);
                // Modes 1 and 2 differ only in setPackage. Any mode other than 1, 2 or 3 builds
                // the intent but starts nothing.
                if (shareMode == share) {
                    intent.setPackage("com.whatsapp");
                    intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    this.context.startActivity(Intent.createChooser(intent, this.context.getString(R.string.app_name)));
                }
                if (shareMode == shareChooser) {
                    intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    this.context.startActivity(Intent.createChooser(intent, this.context.getString(R.string.app_name)));
                }
            } catch (Exception shareError) {
                // Any failure while building or starting the share, including a file that was
                // never written, shows this toast instead of crashing.
                Toast.makeText(this.context, "Image Downloading...", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is reached after a share starts or after the outer catch logs an error, so true
        // does not on its own mean the image was saved.
        return true;
    }


}
