/*
 * Shows a layout with a banner ad, loads an interstitial on demand, and runs a
 * NameRefreshTimerTask every 60 seconds while the activity is started. loadInterstitialAd()
 * replaces the interstitial on each call, and showInterstitialAd() either shows a loaded one or
 * starts that reload. onStart() creates a new Timer each time, and onStop() and onDestroy() cancel
 * it.
 */
package com.valnetra.manasu.Activities;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;

import app.download.NameAdListener;
import app.download.NameRefreshTimerTask;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.valnetra.manasu1.R;
import com.google.android.gms.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

public class nameActivity extends AppCompatActivity {
    public Timer timer;
    public TimerTask timerTask;
    public InterstitialAd interstitialAd;
    public AdView adView;

    // Shows the interstitial when it is loaded, otherwise requests a new one
    public static void showInterstitialAd(nameActivity activity) {
        InterstitialAd interstitialAd = activity.interstitialAd;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        } else {
            activity.loadInterstitialAd();
        }
    }

    public final void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(nameActivity.this);
        // set the ad unit ID
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        interstitialAd.setAdListener(new NameAdListener(this));

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.setRequestAgent("android_studio:ad_template");
        AdRequest adRequest = adRequestBuilder.build();
        // Load ads into Interstitial Ads
        interstitialAd.loadAd(adRequest);
    }

    public static void loadInterstitialAdFor(nameActivity activity) {
        activity.loadInterstitialAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name);
        // Ad View
        adView = (AdView)findViewById(R.id.adView1);

        // Start loading the ad
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (timerTask != null) {
            timer.cancel();
            timer.purge();
        }
        super.onDestroy();

    }
    @Override
    public void onStart() {
        super.onStart();
        // Any exception while creating or scheduling the timer is printed and swallowed, so
        // onStart() still completes.
        try {
            timer = new Timer();
            timerTask = new NameRefreshTimerTask(this);
            timer.schedule(timerTask, 0, 60000);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // Cancelling stops all future runs, and the next onStart() builds a new Timer because a
        // cancelled one cannot be reused.
        if (timerTask != null) {
            timer.cancel();
            timer.purge();
        }
    }



}
