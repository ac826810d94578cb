/*
 * Shows a web page in a WebView and downloads or shares the media the user picks. onCreate takes
 * the start URL from the static FeedItem dpHolder, which must be set before launch. When
 * dpHolder.url is null, a default URL is built from string resources plus domainPart2, domainPart3
 * and folderName. The button listeners, MediaWebViewClient and DownloadStartListener all receive
 * this activity and call back into its public fields and methods. downloadMedia asks for storage
 * permission, then passes a doubled file name and a MIME type to DownloadTask on a new thread;
 * fetchDownloadUrl and downloadInBackground start their own submit tasks. A hint dialog, tracked
 * in dp_prefs, shows on the first two resumes.
 */
package com.valnetra.manasu.Activities;

import app.ui.ActivityHelper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.download.DialogNoOpListener;
import app.download.DownloadStartListener;
import app.download.DownloadTask;
import app.download.InstaDpImageSubmitTask;
import app.download.InstaDpSubmitTask;
import app.download.InstaDownloadOneListener;
import app.download.InstaDpDownloadRetry;
import app.download.InstaDownloadToastListener;
import app.download.InstaDownloadTwoListener;
import app.download.InstaStorageDeniedCallback;
import app.download.InstaStorageGrantedCallback;
import app.download.MediaWebViewClient;
import app.model.FeedItem;
import app.permission.PermissionRequest;

import com.valnetra.manasu1.R;

public class InstaDpActivity extends AppCompatActivity {

    public WebView webView;
    public boolean pageLoaded = false;
    public String domainPart1 = "";
    public String downloadUrl = "";
    public String fileName = "";
    public String domainPart2 = "gr";
    public String domainPart3 = "am";
    public String folderName = "ms__words";
    public String pathSegment = "m";
    public String lastUrl = "";
    public String mediaType = "";
    /**
     * Must be non-null before onCreate, which reads its url directly.
     */
    public static FeedItem dpHolder;
    /**
     * Overwritten from dpHolder on every create.
     */
    public static String url;


    /**
     * Stores 99 under PermiGrant in permission_prefs, written synchronously by commit.
     */
    public static void setPermissionGranted(InstaDpActivity activity, String value) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("permission_prefs", Context.MODE_PRIVATE).edit();
        editor.putInt("PermiGrant", 99);
        editor.commit();
    }

    public boolean downloadMedia(String mediaUrl, String name, int shareType) {
        //check permission

        PermissionRequest request = ActivityHelper.forActivity(this).permissionRequestFor("android.permission.WRITE_EXTERNAL_STORAGE");
        request.grantedCallback = new InstaStorageGrantedCallback(this);
        request.deniedCallback = new InstaStorageDeniedCallback(this);
        request.check(2);
        // When waitFor returns true, InstaDpDownloadRetry keeps the same arguments for later and
        // this call returns at once.
        if (request.waitFor(new InstaDpDownloadRetry(this, mediaUrl, name, shareType))) {
            return true;
        }

        String filename = "";
        String mimeType = "";

        if (mediaUrl.contains(".mp4")) {

            filename = name+name+".mp4";
            mimeType="video/*";
        }

        else {
            filename= name+name+".jpg";
            mimeType = "image/*";

        }

        Toast.makeText(this, shareType == 1 ? "Please Wait..Opening WhatsApp" : "Please Wait.. downloading", Toast.LENGTH_SHORT).show();

        // The download runs on its own thread, so the toasts below appear while it is still in
        // progress.
        Thread thread = new Thread(new DownloadTask(this, mediaUrl, filename, shareType, mimeType));
        thread.start();

        if(mediaUrl.contains(".mp4")&&(shareType != 1&&shareType!=2))
            Toast.makeText(this, "Video Downloadig to " + getString(R.string.appNameEnglish) + ", 2 mins....", Toast.LENGTH_SHORT).show();


        // A URL with neither .mp4 nor .jpg is saved as .jpg and gets no toast.
        if(mediaUrl.contains(".jpg")&&(shareType != 1&&shareType!=2))
            Toast.makeText(this, "Image Downloadig to " + getString(R.string.appNameEnglish) + ", 1 min....", Toast.LENGTH_SHORT).show();


        return true;
    }

    public static void passStatus(InstaDpActivity instaActivity, String path) {
        instaActivity.onStatus(path);
    }

    public final void onStatus(String path) {


    }

    /**
     * Runs InstaDpImageSubmitTask for url on a new thread and returns at once.
     */
    public void fetchDownloadUrl(String url) {
        Thread thread = new Thread(new InstaDpImageSubmitTask(this, url));
        thread.start();
    }

    /**
     * InstaDpSubmitTask receives url before path.
     */
    public void downloadInBackground(String path, String url) {
        Thread thread = new Thread(new InstaDpSubmitTask(this, url, path));
        thread.start();
    }


    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Because this runs first, the null check below applies only when the item itself has no
        // url.
        url =dpHolder.url;


        this.setContentView(R.layout.activity_main4);

        if (url == null) {
            url = "https://WWW." + getString(R.string.button_edit1) + getString(R.string.button_edit2) + domainPart2 + domainPart3
                    + getString(R.string.button_dt) + "/" + folderName + "/";
        }
        webView  =  (WebView)findViewById(R.id.webview);
        webView.loadUrl(url );
        WebSettings settings = webView.getSettings();
        ImageView webSave = findViewById(R.id.save);
        ImageView webLike = findViewById(R.id.like);
        ImageView webShare = (ImageView)this.findViewById(R.id.share);
        ImageView webCopy = (ImageView)this.findViewById(R.id.copy);

        webLike.setOnClickListener(new InstaDownloadOneListener(this));

        webShare.setOnClickListener(new InstaDownloadTwoListener(this));

        webSave.setOnClickListener(new InstaDownloadToastListener(this));

        // pageLoaded is set once the button listeners are attached. domainPart1 is cleared and
        // plays no part in the default URL.
        pageLoaded = true;
        domainPart1 = "";
        Toast.makeText(this.getApplicationContext(), "Started", Toast.LENGTH_SHORT).show();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new MediaWebViewClient(this));
        // Both objects receive the activity so they can reach its fields and methods.
        webView.setDownloadListener(new DownloadStartListener(this));

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history before the activity closes.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return super.onKeyDown(keyCode, event);
            }

            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super. onResume();
        SharedPreferences prefs = getSharedPreferences("dp_prefs", Context.MODE_PRIVATE);
        // dpclicked moves from -1 to 14 to 134 over successive resumes. The dialog shows while it
        // is not 134, so it appears on the first two resumes only.
        int hintState=prefs.getInt("dpclicked",-1);
        if (hintState != 134) {
            AlertDialog.Builder alert = new AlertDialog.Builder(InstaDpActivity.this);
            alert.setIcon(R.drawable.ic_share_grey).setTitle(R.string.app_name).setMessage("First click on Image or play Video and then click on Download or whatsapp button to share it ").setPositiveButton("OK,Got it.",new DialogNoOpListener(this)).show();

        }
        if (hintState == -1) {
            // commit writes synchronously, so the next resume reads the new state.
            SharedPreferences.Editor editor = this.getSharedPreferences("dp_prefs", Context.MODE_PRIVATE).edit();
            editor.putInt("dpclicked", 14);
            editor.commit();
        }
        if (hintState == 14) {
            SharedPreferences.Editor editor = this.getSharedPreferences("dp_prefs", Context.MODE_PRIVATE).edit();
            editor.putInt("dpclicked", 134);
            editor.commit();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A save that had to ask for storage waits for this answer.
        PermissionRequest.handOn(requestCode, permissions, grantResults);
    }
}
