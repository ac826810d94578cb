package com.valnetra.manasu.Activities;

import a.a.a.m;
import a.k.a.h;
import a.k.a.o;
import a.k.a.z;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.download.SearchAdListener;
import app.download.SearchBackClickListener;
import app.download.SearchPageChangeListener;
import app.download.SearchRefreshTimerTask;
import app.download.SearchTabListener;
import app.feed2.FeedFragment3;
import app.feed2.LinearFeedFragment;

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
 * Search results with two fixed tabs. The static title defaults to "morning".
 */
public class SearchSubsActivity extends m  {

    public AdView adView;
    public h_2 interstitialAd;
    public Timer timer;
    public TimerTask timerTask;
    public WPViewPager viewPager;
    public SearchSubsActivity.SearchPagerAdapter pagerAdapter;

    public static WPViewPager getViewPager(SearchSubsActivity readerActivity) {
        return readerActivity.viewPager;
    }

    public static SearchPagerAdapter getCachedPagerAdapter(SearchSubsActivity readerActivity) {
        return readerActivity.pagerAdapter;
    }

    public static String title;

    public static void showInterstitial(SearchSubsActivity readerActivity) {
        if (readerActivity.interstitialAd != null && readerActivity.interstitialAd.a()) {
            readerActivity.interstitialAd.a_5.d();
        } else {
            readerActivity.loadInterstitialAd();
        }
    }

    /**
     * Built once and cached. There are always exactly two pages.
     */
    public final SearchPagerAdapter createPagerAdapter() {
        if (pagerAdapter == null) {
            List<h> fragments = new ArrayList<>();
            String category=SearchSubsActivity.title;
            fragments.add(new FeedFragment3());
            fragments.add(new LinearFeedFragment());
            o fm = d();
            pagerAdapter = new SearchSubsActivity.SearchPagerAdapter(fm, fragments);
        }
        return pagerAdapter;
    }

    public static SearchPagerAdapter getPagerAdapter(SearchSubsActivity readerActivity) {
        return readerActivity.createPagerAdapter();
    }

    public static void reloadInterstitialAd(SearchSubsActivity readerActivity) {
        readerActivity.loadInterstitialAd();
    }

    public final void loadInterstitialAd() {
        interstitialAd = new h_2(this);
        interstitialAd.a("ca-app-pub-0000000000000000/0000000000");

        interstitialAd.a(new SearchAdListener(this));

        d_2.a_2 builder = new d_2.a_2();
        builder.a.n = "android_studio:ad_template";
        d_2 adRequest = builder.a();

        interstitialAd.a_5.a(adRequest.a);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reader_activity_subs);
        if (title == null)title="morning";
        viewPager = (WPViewPager) findViewById(R.id.viewpager);
        // A limit of 2 keeps both pages alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(createPagerAdapter());

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.b(a.h.b.a_2.a(this, R.color.blue_light),a.h.b.a_2.a(this, R.color.white));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new SearchTabListener(this));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            a(toolbar);
            toolbar.setNavigationOnClickListener(new SearchBackClickListener(this));
        }

        a.a.a.a_2 actionBar = i();
        if (actionBar != null) {
            actionBar.a(0.0F);

            actionBar.d(true);
            actionBar.c(true);
            actionBar.a(title);
        }

        viewPager.a(new SearchPageChangeListener(this));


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
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onStart() {
        super.onStart();
        timer = new Timer();
        timerTask = new SearchRefreshTimerTask(this);
        timer.schedule(timerTask, 0, 60000);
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

    public interface SearchSubsCallback {
        public void onDone();
    }

    public class SearchPagerAdapter extends z {
        public final List<h> fragments;

        public SearchPagerAdapter(o fm, List<h> fragments) {
            super(fm);
            this.fragments = fragments;

        }

        @Override
        public int a() {
            // Always 2, since the list is fixed at creation.
            return this.fragments.size();
        }

        @Override
        public CharSequence a(int position) {
            switch (position) {
                case 0: return getString(R.string.indexed1);
                case 1: return getString(R.string.title1);
                case 2:return getString(R.string.indexed1);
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
