package app.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.valnetra.manasu.Activities.InstaActivity;
import com.valnetra.manasu1.R;

import java.io.File;

/**
 * Hands every WebView download to the system DownloadManager and saves it under Downloads. The
 * user agent and length are not used.
 */
public class InstaDownloadStartListener implements DownloadListener {
    public final InstaActivity activity;

    public InstaDownloadStartListener(InstaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        String filename = fileNameOf(url, contentDisposition, mimeType);
        request.allowScanningByMediaScanner();
        request.setTitle(activity.getString(R.string.app_name));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
        Toast.makeText(activity.getApplicationContext(), "Downloading File - " + activity.getString(R.string.appNameEnglish) + " Folder", Toast.LENGTH_LONG).show();
    }

    /**
     * ".../My%20Clip.mp4?x=1" with no supplied name becomes "/My%20Clip.mp4". Decoding comes before
     * getName, so an encoded slash cannot add a folder level.
     */
    private static String fileNameOf(String url, String contentDisposition, String mimeType) {
        String name = new File(URLUtil.guessFileName(url, contentDisposition, mimeType)).getName();
        return "/" + Uri.encode(name);
    }
}
