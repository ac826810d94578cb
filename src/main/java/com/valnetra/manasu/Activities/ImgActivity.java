/*
 * Shows one image, whose URL comes from the static imageUrl, with like, share and save buttons.
 * Each button's listener receives the activity and the image view. saveAndShare takes the bitmap
 * the view currently shows, writes it as a full-quality JPEG into a folder named after the app
 * under /sdcard, and registers the file with MediaStore and the media scanner. Unless sharingType
 * is 3, it then sends the file in an ACTION_SEND chooser through a FileProvider URI. Type 3 only
 * saves the file and shows a toast.
 */
package com.valnetra.manasu.Activities;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.download.ImgFirstOptionClickListener;
import app.download.ImgSecondOptionClickListener;
import app.download.ImgThirdOptionClickListener;

import com.android.volley.toolbox.ImageLoader;
import com.valnetra.manasu.ApplicationContext;
import com.valnetra.manasu.UI.FeedImageView;
import com.valnetra.manasu1.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgActivity extends AppCompatActivity {

    /**
     * Static, so it must be set before the activity starts. onCreate reads it once.
     */
    public static String imageUrl;
    public static String savedPath;
    /**
     * Comes from the application-wide Volley loader, so image requests share its queue and
     * BitmapCache.
     */
    public ImageLoader imageLoader = ApplicationContext.instance.getImageLoader();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img);
        FeedImageView imageView=(FeedImageView)findViewById(R.id.feedImage);
        ImageView save = (ImageView)findViewById(R.id.save);
        ImageView like = (ImageView)findViewById(R.id.like);
        ImageView comment = (ImageView)findViewById(R.id.comment);
        ImageView share = (ImageView)findViewById(R.id.share);

        try{
            // Asks the application again if the field initializer produced null.
            if(imageLoader == null)
                imageLoader = ApplicationContext.instance.getImageLoader();
            // A null or empty URL hides the image view instead of starting a load.
            if (imageUrl != null&&imageUrl!=""&&!imageUrl.isEmpty()&&!imageUrl.equalsIgnoreCase("")) {

                // The image loads asynchronously, so the view may have no bitmap yet when a button
                // is pressed.
                imageView.setImageUrl(imageUrl, imageLoader);
                imageView.setVisibility(View.VISIBLE);
            }

            else

                imageView.setVisibility(View.GONE);
        } catch(Exception e)
        {
            e.printStackTrace();
        }

        like.setOnClickListener(new ImgFirstOptionClickListener(ImgActivity.this,imageView));

        share.setOnClickListener(new ImgSecondOptionClickListener(ImgActivity.this,imageView));
        save.setOnClickListener(new ImgThirdOptionClickListener(ImgActivity.this,imageView));
    }



    /**
     * Returns false only when opening or writing the file throws. Every other path returns true,
     * including an exception from reading the drawable, such as a drawable that is not a
     * BitmapDrawable or no drawable at all.
     */
    public boolean saveAndShare(ImageView imgView,String fileNameBase,int sharingType) {
        // extract Bitmap from ImageView drawable
        try {
            String filename = "";
            Bitmap bitmap = null;
            String savedFilePath = null;

            bitmap = ((BitmapDrawable) imgView.getDrawable()).getBitmap();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (bitmap != null) {
                //Compress the bitmap as a jpeg
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // If the app folder is not found here, it is created with mkdirs under /sdcard,
                // which is where the file below is written.
                File f = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.appNameEnglish));
                if (!f.exists()) {
                    String appFolderName = getString(R.string.appNameEnglish);
                    f = new File("/sdcard/" + appFolderName + "/");
                    f.mkdirs();
                }
                // The name is fileNameBase written twice, so fileNameBase "42" gives "4242.jpg". An existing file
                // with that name is deleted and written again.
                filename = fileNameBase + fileNameBase + ".jpg";
                File file = new File(new File("/sdcard/" + getString(R.string.appNameEnglish) + "/"), filename);
                if (file.exists()) file.delete();
                try {
                    savedFilePath = file.toString();
                    // The bitmap is compressed straight into the file, then flushed and closed
                    // before MediaStore is pointed at it.
                    FileOutputStream ostream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                    ostream.flush();
                    ostream.close();

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "title");
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    ContentResolver resolver = getContentResolver();
                    // Adds a MediaStore row that names the file written above.
                    Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    // The scan broadcast asks the media scanner to index the new file so that
                    // gallery apps list it.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(file);
                    mediaScanIntent.setData(contentUri);
                    this.sendBroadcast(mediaScanIntent);

                    // Only a plain save (type 3) shows this toast. The other types go on to the
                    // chooser below.
                    if (sharingType == 3)
                        Toast.makeText(this, "Image Saved to " + getString(R.string.appNameEnglish), Toast.LENGTH_SHORT).show();
                    Log.i("TextNS", "img saved");


                } catch (FileNotFoundException e) {
                    Log.i("TextNS", "img error");
                    return false;
                } catch (IOException e) {
                    Log.i("TextNS", "img error");
                    return false;
                }
            }

            //share it on WhatsApp, Twitter or through the chooser
            if (sharingType != 3) {
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/jpeg");

                    // savedFilePath stays null when the bitmap was null. new File(null) then throws,
                    // and the catch shows the "Downloading" toast.
                    final Uri sharedFileUri = FileProvider.getUriForFile(this, getPackageName() + ".com.valnetra.manasu.bod.GenericFileProvider", new File(savedFilePath)); //Converting file into Uri type
                    // Lets the receiving app read the content URI, which it could not otherwise
                    // open.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The text sent with the image is a newline followed by the app's short link
                    // string.
                    final String temp = "\n" + getString(R.string.appShortLink);

                    share.putExtra(Intent.EXTRA_TEXT, temp);
                    // Type 1 sends the intent to com.whatsapp and type 2 to com.twitter.android.
                    // Any other value other than 3 leaves the chooser open to every app that
                    // accepts image/jpeg.
                    if (sharingType == 1)
                        share.setPackage("com.whatsapp");
                    if (sharingType == 2) {
                        share.setPackage("com.twitter.android");

                    }
                    share.putExtra(Intent.EXTRA_STREAM, sharedFileUri);
                    startActivity(Intent.createChooser(share, getString(R.string.app_name)));

                } catch (Exception e) {
                    Toast.makeText(this, "Image Downloading...", Toast.LENGTH_SHORT).show();
                }

            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;

    }

}
