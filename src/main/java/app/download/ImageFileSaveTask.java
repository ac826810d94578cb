/*
 * Downloads one URL into a folder named by the appNameEnglish string, records the saved file with
 * the media store and media scanner, and then, for share types 1 and 2, opens a share chooser for
 * it. run does the whole job on whichever thread executes the task, and its only inputs are the
 * four final fields set at construction. If the folder under the external storage root exists, the
 * file goes there; otherwise the /sdcard path is created and used, and both branches do the same
 * copy and registration. Any exception from the network, the file system or the share step is
 * printed and ends the task.
 */
package app.download;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.valnetra.manasu.Activities.InstaActivity;
import com.valnetra.manasu1.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageFileSaveTask implements Runnable {
    public final InstaActivity activity;
    public final String url;
    /**
     * Only the last path segment of this value names the saved file, so a full URL or path still
     * lands directly in the save folder; for example "a/b/c.jpg" is saved as "c.jpg".
     */
    public final String fileName;
    /**
     * 1 limits the chooser to the com.whatsapp package, 2 shows a general chooser, and any other
     * value saves the file without sharing.
     */
    public final int shareType;

    public ImageFileSaveTask(InstaActivity activity, String url, String fileName, int shareType) {
        this.activity = activity;
        this.url = url;
        this.fileName=fileName;
        this.shareType=shareType;
    }

    @Override
    public void run() {
        try {
            URL downloadUrl = new URL(url);
            URLConnection connection = downloadUrl.openConnection();

            // A read that stalls for 5 seconds fails, while connecting may take up to 30 seconds;
            // either timeout throws into the outer catch.
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(30000);

            // Whether this folder exists decides which of the two branches below writes the file.
            File appFolder = new File(Environment.getExternalStorageDirectory()+"/"+ activity.getString(R.string.appNameEnglish));
            File file;
            if (appFolder.exists()) {

                File saveFolder = new File(appFolder + "/");
                file = new File(saveFolder, new File(fileName).getName());

                // An earlier file with the same name is deleted before the new copy is written.
                if (file.exists()) {
                    file.delete();
                }

                // The network request is made here, after the target path is chosen and before the
                // output file is opened.
                InputStream connectionStream = connection.getInputStream();


                BufferedInputStream inputStream = new BufferedInputStream(connectionStream, 5 * 1024);
                FileOutputStream outputStream = new FileOutputStream(file);

                byte[] data = new byte[5 * 1024];
                int count = 0;
                // The copy runs in 5 KB chunks. read returns -1 at end of stream, and count is how
                // many bytes the last read filled, so only that part of the buffer is written; for
                // example, a final read of 1200 bytes writes 1200 bytes, not 5120.
                while ((count = inputStream.read(data)) != -1) {
                    outputStream.write(data, 0, count);

                }

                // The file is fully written and closed before it is announced to the media store
                // and the scanner.
                outputStream.flush();
                outputStream.close();
                inputStream.close();
                // Stores the file's absolute path in the DATA column with a fixed title and a JPEG
                // MIME type, whatever the downloaded bytes are.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "title");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                Uri imagePathUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);


                final int version = Build.VERSION.SDK_INT;
                {
                    Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaIntent.setData(Uri.fromFile(file));
                    activity.sendBroadcast(mediaIntent);
                }
            } else {
                // Falls back to the folder under /sdcard when it is missing from external storage.
                File saveFolder = new File("/sdcard/"+ activity.getString(R.string.appNameEnglish)+"/");

                // mkdirs creates any missing parent folders; if it fails, opening the output
                // stream throws and the outer catch ends the task.
                saveFolder.mkdirs();

                file = new File(saveFolder, new File(fileName).getName());

                if (file.exists()) {
                    file.delete();
                }

                InputStream connectionStream = connection.getInputStream();

                BufferedInputStream inputStream = new BufferedInputStream(connectionStream, 5 * 1024);
                FileOutputStream outputStream = new FileOutputStream(file);

                byte[] data = new byte[5 * 1024];
                int count = 0;
                while ((count = inputStream.read(data)) != -1) {
                    outputStream.write(data, 0, count);
                }

                outputStream.flush();
                outputStream.close();
                inputStream.close();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "title");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                Uri imagePathUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);


                final int version = Build.VERSION.SDK_INT;
                {
                    Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaIntent.setData(Uri.fromFile(file));
                    activity.sendBroadcast(mediaIntent);
                }
            }
            // Sharing happens only after a successful save, and file is whichever file the branch
            // that ran has written.
            if(shareType==1 || shareType==2){
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/*");
                    // Grants the receiving app read access to the content URI.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri photoURI = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".com.valnetra.manasu.bod.GenericFileProvider", file);
                    // The share text is a newline followed by the appShortLink string.
                    share.putExtra(Intent.EXTRA_TEXT, "\n" + activity.getString(R.string.appShortLink));
                    if(shareType==1) {
                        // Setting a package limits the chooser to that one app.
                        share.setPackage("com.whatsapp");
                        share.putExtra(Intent.EXTRA_STREAM, photoURI);
                        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.app_name)));
                    }
                    if(shareType==2) {
                        share.putExtra(Intent.EXTRA_STREAM, photoURI);
                        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.app_name)));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
