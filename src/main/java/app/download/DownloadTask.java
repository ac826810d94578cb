/*
 * Downloads a URL with blocking network I/O, so it must run off the UI thread. The file is saved
 * into a folder named after the app in external storage, replacing any file of the same name, then
 * registered with MediaStore and announced to the media scanner. The mode decides what follows: 3
 * stops after saving, 1 opens a chooser for a send intent bound to one fixed app package, 2 opens
 * a general share chooser, and any other value saves without sharing. Sharing passes a
 * FileProvider content URI together with the app's short link as text.
 */
package app.download;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.valnetra.manasu.Activities.InstaDpActivity;
import com.valnetra.manasu1.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadTask implements Runnable {
  public final String url;
  public final String fileName;
  public final int mode;
  public final String mimeType;
  public final InstaDpActivity activity;

  public DownloadTask (InstaDpActivity context, String myUrl, String fName, int mode, String mimeType) {
    activity = context;
    url = myUrl;
    fileName = fName;
    this.mode = mode;
    this.mimeType = mimeType;
  }

  @Override
  public void run() {
    Intent sendIntent = null;
    try {
      URL u = new URL(url);
      long startTime = System.currentTimeMillis();
      URLConnection urlConnection = u.openConnection();
      // Reads that block longer than 5 s, or a connect taking over 30 s, throw into the outer
      // catch, which only logs.
      urlConnection.setReadTimeout(5000);
      urlConnection.setConnectTimeout(30000);
      File f = new File(Environment.getExternalStorageDirectory() + "/" + activity.getString(R.string.appNameEnglish));
      // If the folder under getExternalStorageDirectory() is absent, the code switches to a fixed
      // /sdcard path and creates it there; an existing folder is used as it is.
      if (!f.exists()) {
        f = new File("/sdcard/"+ activity.getString(R.string.appNameEnglish) +"/");
        f.mkdirs();
      }
      File file = new File(new File(f + "/"), fileName);
      if (file.exists()) {
        file.delete();
      }
      //define InputStreams to read from the URLConnection.
      InputStream is = urlConnection.getInputStream();
      BufferedInputStream bis = new BufferedInputStream(is, 5120);
      FileOutputStream fos = new FileOutputStream(file);
      //Read bytes to the Buffer until there is nothing more to read(-1)
      byte[] buf = new byte[5120];
      int c;
      // read returns how many bytes it filled, up to 5120, or -1 at end of stream. Writing only c
      // bytes keeps a short last chunk from adding stale buffer bytes.
      while ((c = bis.read(buf)) != -1) {
        fos.write(buf, 0, c);
      }
      fos.flush();
      fos.close();
      bis.close();
      ContentValues v = new ContentValues();
      v.put(MediaStore.Images.Media.TITLE, "title");
      // The MediaStore row always gets a fixed title and image/jpeg, whatever mimeType holds;
      // mimeType is used only on the share intent.
      v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
      v.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
      Uri imageURI = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
      Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
      Uri contentUri = Uri.fromFile(file);
      mediaScanIntent.setData(contentUri);
      activity.sendBroadcast(mediaScanIntent);

      if (mode == 3) {
        return;
      }
      try {
        sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType(mimeType);
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // getUriForFile throws if no provider with this authority covers the folder. That lands in
        // the inner catch, which shows the failure toast.
        Uri fileUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".com.valnetra.manasu.bod.GenericFileProvider", file);
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\n" + activity.getString(R.string.appShortLink));
        if (mode == 1) {
          sendIntent.setPackage("com.whatsapp");
          sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
          activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.app_name)));
        }
        if (mode == 2) {
          sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
          activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.app_name)));
        }
      } catch (Exception e) {
        try {
          // Toasts must be shown on the UI thread, so the toast is posted there from this worker
          // thread.
          activity.runOnUiThread(new DownloadFailedToast(activity));
          e.printStackTrace();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
