/*
 * Opens a web page in a WebView with DOM storage and JavaScript turned on, and tries to show an
 * interstitial ad on every create. The URL is built from string resources and the host and path
 * fields. Page handling goes to SchatWebViewClient and downloads to SchatDownloadListener, while
 * submitVideo() runs SchatVideoSubmitTask on a new thread. The back key walks back through the
 * WebView history before it closes the screen, and onResume() shows a download hint on the first
 * two resumes, tracked by a counter in shared preferences.
 */
package com.valnetra.manasu.Activities;

import androidx.appcompat.app.AppCompatActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import app.download.SchatDownloadListener;
import app.download.SchatAdCallback;
import app.download.SchatNoOpClickListener;
import app.download.SchatVideoSubmitTask;
import app.download.SchatWebViewClient;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.valnetra.manasu1.R;

/**
 * A WebView screen. pageUrl is static, so the first built URL is reused by later instances even if
 * hostPart1, hostPart2 or pathSegment differ.
 */
public class schatDpActivity extends AppCompatActivity {

    public InterstitialAd interstitialAd;
    public final void loadInterstitialAd() {
        // Each call replaces the interstitial and starts a new load.
        interstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        interstitialAd.setAdListener(new SchatAdCallback(this));

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.setRequestAgent("android_studio:ad_template");
        AdRequest adRequest = adRequestBuilder.build();
        // Load ads into Interstitial Ads
        interstitialAd.loadAd(adRequest);
    }

    public static String pageUrl;
    public static String lastUrl;
    public WebView webView;
    public String hostPart1 = "gr";
    public String hostPart2 = "am";
    public String pathSegment = "ms__words";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sc);
        if (pageUrl == null) {
            pageUrl = new StringBuilder("https://WWW.").append(getString(R.string.button_edit1)).append(getString(R.string.button_edit2)).append(hostPart1).append(hostPart2).append(getString(R.string.button_dt)).append("/").append(pathSegment).append("/").toString();
        }
        webView = (WebView) findViewById(R.id.webview);
        webView.loadUrl(pageUrl);
        WebSettings webSettings = webView.getSettings();
        Toast.makeText(getApplicationContext(), "Started", Toast.LENGTH_SHORT).show();
        webSettings.setDomStorageEnabled(true);
        // Enable Javascript
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new SchatWebViewClient(this));
        webView.setDownloadListener(new SchatDownloadListener(this));
        // On a new activity interstitialAd is still null, so this call only starts a load and
        // shows nothing.
        showInterstitialAd();
    }

    // Shows the interstitial when it is loaded, otherwise requests a new one
    public final void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        else {
            loadInterstitialAd();
        }
    }

    public static void showInterstitialAdFor(schatDpActivity activity) {
        activity.showInterstitialAd();
    }

    public static void loadInterstitialAdFor(schatDpActivity activity) {
        activity.loadInterstitialAd();
    }

    public void submitVideo(String url) {
        // Each call starts a new thread, so the task runs off the UI thread.
        new Thread(new SchatVideoSubmitTask(this, url)).start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Only the down event of the back key is handled and consumed; every other key and action
        // goes to the default handling.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_BACK)) {
            // With history, one press goes back one page; with none, the activity finishes.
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
        super.onResume();
        // Stored values: -1 (nothing stored yet) shows the hint and stores 14; 14 shows it and
        // stores 134; 134 shows nothing. Any other stored value shows the hint every time without
        // changing.
        int hintsDone = 134;
        SharedPreferences prefs = this.getSharedPreferences("dp_prefs", Context.MODE_PRIVATE);
        int hintState = prefs.getInt("dpclicked", -1);
        if (hintState!=hintsDone){
            new AlertDialog.Builder(this)
                    .setIcon(R.drawable.ic_share_grey)
                    .setTitle(R.string.app_name)
                    .setMessage(" click on Download button to save image and video ")
                    .setPositiveButton("OK,Got it.", new SchatNoOpClickListener(this))
                    .show();
        }
        // hintState is the value read before any write, so the -1 and 14 branches can't both run
        // in one resume, and the counter moves one step per resume.
        if (hintState==-1){   final int nextHintState = 14;
            SharedPreferences hintPrefs = this.getSharedPreferences("dp_prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor hintEditor = hintPrefs.edit();
            hintEditor.putInt("dpclicked", nextHintState); //value to store
            // commit() writes to disk synchronously on the UI thread.
            hintEditor.commit();
        }
        if (hintState==14){   final int nextHintState = 134;
            SharedPreferences hintPrefs = this.getSharedPreferences("dp_prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor hintEditor = hintPrefs.edit();
            hintEditor.putInt("dpclicked", nextHintState); //value to store
            hintEditor.commit();
        }
    }
}
