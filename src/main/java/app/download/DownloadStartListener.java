/*
 * Handles downloads that a WebView hands off. Each one is queued with the system DownloadManager
 * into the public Downloads folder, under a name guessed from the link. Its notification stays
 * visible after completion, and a long toast tells the user the download has begun.
 */
package app.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import common.util.UrlBuilder;

import com.valnetra.manasu.Activities.InstaDpActivity;
import com.valnetra.manasu1.R;

public class DownloadStartListener implements DownloadListener {

  public final InstaDpActivity activity;

  public DownloadStartListener (InstaDpActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDownloadStart(String url, String userAgent,
                              String contentDisposition, String mimetype,
                              long contentLength) {
    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
    // The supplied file name, else the link's last path segment without its query: ".../x/a.mp4?t=1"
    // gives "a.mp4".
    String fileName = Uri.encode(URLUtil.guessFileName(url, contentDisposition, mimetype));
    // Lets the media scanner index the finished file.
    request.allowScanningByMediaScanner();
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); //Notify client once download is completed!
    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
    request.setTitle(activity.getString(R.string.app_name));
    // enqueue returns at once; the transfer itself runs in the system download service, not on
    // this callback's thread.
    DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    dm.enqueue(request);
    Toast.makeText(activity.getApplicationContext(), UrlBuilder.newBuilder("Downloading File - ").append(activity.getString(R.string.appNameEnglish)).append(" Folder").toString(), Toast.LENGTH_LONG).show();
  }
}
