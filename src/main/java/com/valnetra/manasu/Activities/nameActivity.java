package com.valnetra.manasu.Activities;

import a.a.a.m;

import android.os.Bundle;

import app.download.NameAdListener;
import app.download.NameRefreshTimerTask;
import b.c.b.a.a.d_2;
import b.c.b.a.a.h_2;

import com.valnetra.manasu1.R;
import com.google.android.gms.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows a banner ad and runs NameRefreshTimerTask every 60000 ms (60 s) while started.
 */
public class nameActivity extends m {
    public Timer timer;
    public TimerTask timerTask;
    public h_2 interstitialAd;
    public AdView adView;

    // Shows the interstitial when it is loaded, otherwise requests a new one
    public static void showInterstitialAd(nameActivity activity) {
        h_2 interstitialAd = activity.interstitialAd;
        if (interstitialAd != null && interstitialAd.a()) {
            activity.interstitialAd.a_5.d();
        } else {
            activity.loadInterstitialAd();
        }
    }

    public final void loadInterstitialAd() {
        interstitialAd = new h_2(nameActivity.this);
        // set the ad unit ID
        interstitialAd.a("ca-app-pub-0000000000000000/0000000000");

        interstitialAd.a(new NameAdListener(this));

        d_2.a_2 adRequestBuilder = new d_2.a_2();
        adRequestBuilder.a.n = "android_studio:ad_template";
        d_2 adRequest = adRequestBuilder.a();
        // Load ads into Interstitial Ads
        interstitialAd.a_5.a(adRequest.a);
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
        d_2 adRequest = new d_2.a_2().a();

        adView.a(adRequest);
    }
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.a();
        }
        // The timer may already be cancelled in onStop; calling cancel again has no effect.
        if (timerTask != null) {
            timer.cancel();
            timer.purge();
        }
        super.onDestroy();

    }
    @Override
    public void onStart() {
        super.onStart();
        // If creating or scheduling fails, the exception is only printed and the activity carries
        // on.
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
        // onStart builds a new Timer each time, because a cancelled one cannot be reused.
        if (timerTask != null) {
            timer.cancel();
            timer.purge();
        }
    }



}
