/*
 * Shows a web page in a WebView with JavaScript and DOM storage enabled, and lets the user
 * download or share media from it. The start URL is the static url or, when that is null, a URL
 * built from string resources plus the domainPart and folderName fields. The WebView client, the
 * download listener and the three button listeners all receive this activity and use its public
 * fields and methods. downloadMedia asks for storage permission and then starts ImageFileSaveTask
 * on a new thread, and downloadInBackground runs InstaSubmitTask. onResume shows a usage hint,
 * tracked in shared preferences, on the first two resumes.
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

import app.download.ImageFileSaveTask;
import app.download.InstaDialogClickListener;
import app.download.InstaDownloadStartListener;
import app.download.InstaDownloadOneClickListener;
import app.download.InstaDownloadRetry;
import app.download.InstaDownloadToastClickListener;
import app.download.InstaDownloadTwoClickListener;
import app.download.InstaStorageDenyHandler;
import app.download.InstaStorageGrantHandler;
import app.download.InstaSubmitTask;
import app.download.InstaWebViewClient;
import app.permission.PermissionRequest;

import com.valnetra.manasu1.R;

public class InstaActivity extends AppCompatActivity {
    public WebView webView;
    public String domainPart1 = "gr";
    public String domainPart2 = "am";
    public String folderName = "status_videos";
    /**
     * Public so that the listener and task classes can read and set this state. onCreate resets
     * downloadUrl to empty.
     */
    public String downloadUrl = "";
    public String fileName = "";
    public String mediaType = "v";
    public String lastUrl = "";
    /**
     * Static, so a value survives between launches. onCreate builds the default only when it is
     * null.
     */
    public static String url;

    /**
     * Stores 99 under PermiGrant in permission_prefs. commit writes the value synchronously.
     */
    public static void setPermissionGranted(InstaActivity activity, String value) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("permission_prefs", Context.MODE_PRIVATE).edit();
        editor.putInt("PermiGrant", 99);
        editor.commit();
    }

    /**
     * Starts the storage permission request, then the download thread, once the permission is
     * held. URLs containing ".mp4" are saved as video and all others as
     * .jpg, with the name doubled as in ImgActivity. shareType 1 means WhatsApp; 1 and 2 skip the
     * folder toasts.
     */
    public boolean downloadMedia(String mediaUrl, String name, int shareType) {
        //check permission

        PermissionRequest request = ActivityHelper.forActivity(this).permissionRequestFor("android.permission.WRITE_EXTERNAL_STORAGE");
        request.grantedCallback = new InstaStorageGrantHandler(this);
        request.deniedCallback = new InstaStorageDenyHandler(this);
        // Starts the check with request code 2. The result comes back through
        // onRequestPermissionsResult and PermissionRequest.handOn.
        request.check(2);
        // When waitFor returns true, the download is left to InstaDownloadRetry, which is built
        // with the same arguments, and this call returns at once.
        if (request.waitFor(new InstaDownloadRetry(this, mediaUrl, name, shareType))) {
            return true;
        }

        String filename = "";
        // For example, a URL containing clip.mp4 with name "7" is saved as 77.mp4. Any URL without
        // .mp4 becomes 77.jpg.
        if (mediaUrl.contains(".mp4")) {
            filename = name + name + ".mp4";
        } else {
            filename = name + name + ".jpg";
        }

        Toast.makeText(this, shareType == 1 ? "Please Wait..Opening WhatsApp" : "Please Wait.. downloading", Toast.LENGTH_SHORT).show();

        // The save runs off the main thread, so this method returns true before the file is
        // written.
        Thread thread = new Thread(new ImageFileSaveTask(this, mediaUrl, filename, shareType));
        thread.start();

        if (mediaUrl.contains(".mp4") && (shareType != 1 && shareType != 2))
            Toast.makeText(this, "Video Downloadig to " + getString(R.string.appNameEnglish) + " Folder,2 mins....", Toast.LENGTH_SHORT).show();


        // A URL with neither .mp4 nor .jpg is still saved as .jpg, but gets no folder toast.
        if (mediaUrl.contains(".jpg") && (shareType != 1 && shareType != 2))
            Toast.makeText(this, "Image Downloadig to " + getString(R.string.appNameEnglish) + " Folder,1 min....", Toast.LENGTH_SHORT).show();


        return true;
    }

    public static void passStatus(InstaActivity instaActivity, String path) {
        instaActivity.onStatus(path);
    }

    public final void onStatus(String path) {
    }

    public void downloadInBackground(String profileValue, String queryUrl) {
        // The task receives queryUrl before profileValue.
        Thread thread = new Thread(new InstaSubmitTask(this, queryUrl, profileValue));
        thread.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main5);
        // Built only when url is null, so a value set by a caller or an earlier launch is reused.
        if (url == null) {
            InstaActivity.url = "https://WWW." + getString(R.string.button_edit1) + getString(R.string.button_edit2) + domainPart1 + domainPart2 + getString(R.string.button_dt) + "/" + folderName + ".1/";
        }
        this.webView = findViewById(R.id.webview);
        webView.loadUrl(InstaActivity.url);
        WebSettings webSettings = this.webView.getSettings();
        ImageView webSave = (ImageView) this.findViewById(R.id.save);
        ImageView webLike = (ImageView) this.findViewById(R.id.like);
        ImageView webShare = (ImageView) this.findViewById(R.id.share);

        webLike.setOnClickListener(new InstaDownloadOneClickListener(this));

        webSave.setOnClickListener(new InstaDownloadToastClickListener(this));
        this.downloadUrl = "";

        Toast.makeText(this.getApplicationContext(), "Started", Toast.LENGTH_SHORT).show();
        webShare.setOnClickListener(new InstaDownloadTwoClickListener(this));
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // The client and the download listener both receive the activity so they can reach its
        // fields and methods.
        this.webView.setWebViewClient(new InstaWebViewClient(this));
        this.webView.setDownloadListener(new InstaDownloadStartListener(this));

        this.webView.setDownloadListener(new InstaDownloadStartListener(this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks through the WebView history first and closes the activity only when no
        // history is left. The key counts as handled in both cases.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (this.webView.canGoBack()) {
                        this.webView.goBack();
                    } else {
                        this.finish();
                    }
                    return true;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = this.getSharedPreferences("vid_prefs", Context.MODE_PRIVATE);
        // vidclicked moves from -1 to 13 to 1348 over successive resumes. The dialog shows while
        // the value is not 1348, so it appears on the first two resumes only.
        int hintState = prefs.getInt("vidclicked", -1);

        if (hintState != 1348) {
            AlertDialog.Builder alert = new AlertDialog.Builder(InstaActivity.this);
            alert.setIcon(R.drawable.ic_share_grey).setTitle(R.string.app_name).setMessage("First play Video or click on Image and then click on Download or whatsapp button to share it ").setPositiveButton("OK,Got it.", new InstaDialogClickListener(this)).show();

        }
        if (hintState == -1) {
            SharedPreferences.Editor editor = this.getSharedPreferences("vid_prefs", Context.MODE_PRIVATE).edit();
            editor.putInt("vidclicked", 13);
            editor.commit();
        }
        if (hintState == 13) {
            SharedPreferences.Editor editor = this.getSharedPreferences("vid_prefs", Context.MODE_PRIVATE).edit();
            editor.putInt("vidclicked", 1348);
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
