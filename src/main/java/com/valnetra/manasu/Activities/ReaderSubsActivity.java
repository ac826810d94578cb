package com.valnetra.manasu.Activities;

import a.a.a.m;
import a.k.a.h;
import a.k.a.o;
import a.k.a.z;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.download.ReaderAdListener;
import app.download.ReaderBackClickListener;
import app.download.ReaderPageChangeListener;
import app.download.ReaderRefreshTimerTask;
import app.download.ReaderTabListener;
import app.feed2.AllFeedFragment;
import app.feed2.FeedFragment;
import app.feed2.FeedFragment2;

import b.c.b.a.a.d_2;
import b.c.b.a.a.h_2;

import com.valnetra.manasu.UI.WPViewPager;
import com.valnetra.manasu1.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Category reader with three fixed tabs. The title and category are static and set by callers
 * before launch.
 */
public class ReaderSubsActivity extends m  {

    public AdView adView;
    public h_2 interstitialAd;
    public Timer timer;
    public TimerTask timerTask;
    public WPViewPager viewPager;
    public ReaderPagerAdapter pagerAdapter;

    public static WPViewPager getViewPager(ReaderSubsActivity readerActivity) {
        return readerActivity.viewPager;
    }

    public static ReaderPagerAdapter getCachedPagerAdapter(ReaderSubsActivity readerActivity) {
        return readerActivity.pagerAdapter;
    }



    /**
     * Static, so values persist across instances. Defaults are applied only while null.
     */
    public static String title;
    public static String category;

    public static void showInterstitial(ReaderSubsActivity readerActivity) {
        if (readerActivity.interstitialAd != null && readerActivity.interstitialAd.a()) {
            readerActivity.interstitialAd.a_5.d();
        } else {
            readerActivity.loadInterstitialAd();
        }
    }

    public final ReaderPagerAdapter createPagerAdapter() {
        // Built once and cached. The category is read only at this point, so a later change does
        // not rebuild the pages.
        if (pagerAdapter == null) {
            List<h> fragments = new ArrayList<>();
            // Set before the fragment is constructed.
            AllFeedFragment.feedType = category;
            fragments.add(new AllFeedFragment());
            fragments.add(FeedFragment2.newInstance(category, "anya", "Trending"));
            fragments.add(FeedFragment.newInstance(category, "mira", "Trending"));
            o fm = d();
            pagerAdapter = new ReaderPagerAdapter(fm, fragments);
        }
        return pagerAdapter;
    }

    public static ReaderPagerAdapter getPagerAdapter(ReaderSubsActivity readerActivity) {
        return readerActivity.createPagerAdapter();
    }

    public static void reloadInterstitialAd(ReaderSubsActivity readerActivity) {
        readerActivity.loadInterstitialAd();
    }

    public final void loadInterstitialAd() {
        interstitialAd = new h_2(this);
        interstitialAd.a("ca-app-pub-0000000000000000/0000000000");

        interstitialAd.a(new ReaderAdListener(this));

        d_2.a_2 builder = new d_2.a_2();
        builder.a.n = "android_studio:ad_template";
        d_2 adRequest = builder.a();

        interstitialAd.a_5.a(adRequest.a);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reader_activity_subs);
        if (title == null)title="\u0caa\u0ccd\u0cb0\u0cc0\u0ca4\u0cbf";
        if (category == null) category = "bagale";
        viewPager = (WPViewPager) findViewById(R.id.viewpager);
        // With 3 pages, a limit of 2 keeps all of them alive from any position.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(createPagerAdapter());

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.b(a.h.b.a_2.a(this, R.color.blue_light),a.h.b.a_2.a(this, R.color.white));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new ReaderTabListener(this));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            a(toolbar);
            toolbar.setNavigationOnClickListener(new ReaderBackClickListener(this));
        }

        a.a.a.a_2 actionBar = i();
        if (actionBar != null) {
            actionBar.a(0.0F);

            actionBar.d(true);
            actionBar.c(true);
            actionBar.a(title);
        }

        viewPager.a(new ReaderPageChangeListener(this));


        //************** Add AdMob ***********************
        adView = (AdView) findViewById(R.id.adView1);

        d_2.a_2 builder = new d_2.a_2();
        builder.a.n = "android_studio:ad_template";
        d_2 adRequest = builder.a();

        adView.a(adRequest);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores a non-null category if something cleared it after onCreate. This default
        // differs from the one set in onCreate.
        if (category == null) {
            category = "R";
        }
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onStart() {
        super.onStart();
        timer = new Timer();
        timerTask = new ReaderRefreshTimerTask(this);
        // Runs at once, then every 80 s. The timer is recreated on each start because cancelled
        // timers cannot be reused.
        timer.schedule(timerTask, 0, 80000);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (timerTask != null) {
            timer.cancel();
            timer.purge();
        }

    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.a();
        }

        // Only timerTask is checked, but timer and timerTask are assigned together in onStart.
        if (timerTask != null) {
            timer.cancel();
            timer.purge();
        }

        super.onDestroy();
    }

    public interface ReaderSubsCallback {
        public void onDone();
    }

    /**
     * Inner class so that getString can resolve against the activity.
     */
    public class ReaderPagerAdapter extends z {
        public final List<h> fragments;

        public ReaderPagerAdapter(o fm, List<h> fragments) {
            super(fm);
            this.fragments = fragments;


        }

        @Override
        public int a() {
            return this.fragments.size();
        }

        @Override
        public CharSequence a(int position) {
            switch (position) {
                case 0:
                    // Reads the static title on each call, so a later change shows the next time
                    // titles are requested.
                    return ReaderSubsActivity.title;
                case 1: {
                    return getString(R.string.title);

                }
                case 2: {
                    return getString(R.string.indexed);

                }
                // Positions past 2 have no title.
                default:
                    return null;
            }
        }

        @Override
        public h c(int position) {
            return this.fragments.get(position);
        }

    }
}
