/*
 * Shows one category's posts in three tabs (all, latest and popular) inside a WPViewPager. The
 * static title and category are set before launch. onCreate fills in defaults when they are null,
 * and they feed the adapter, the tab labels and the action bar. createPagerAdapter builds the
 * adapter once and caches it, while getCachedPagerAdapter returns the field as it is, which is
 * null before the first build. While the activity is started, a Timer runs ReaderRefreshTimerTask
 * at once and then every 80 seconds. The interstitial is loaded only when showInterstitial or
 * reloadInterstitialAd asks for it.
 */
package com.valnetra.manasu.Activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.download.ReaderAdListener;
import app.download.ReaderBackClickListener;
import app.download.ReaderPageChangeListener;
import app.download.ReaderRefreshTimerTask;
import app.download.ReaderTabListener;
import app.feed2.AllFeedFragment;
import app.feed2.PopularPostsFragment;
import app.feed2.LatestPostsFragment;

import com.valnetra.manasu.UI.WPViewPager;
import com.valnetra.manasu1.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ReaderSubsActivity extends AppCompatActivity  {

    public AdView adView;
    public InterstitialAd interstitialAd;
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
     * Static, so it is shared by every instance. It is the action bar title and the first tab's
     * label.
     */
    public static String title;
    /**
     * Passed to all three fragments when the adapter is first built. Later changes do not reach an
     * adapter that already exists.
     */
    public static String category;

    public static void showInterstitial(ReaderSubsActivity readerActivity) {
        if (readerActivity.interstitialAd != null && readerActivity.interstitialAd.isLoaded()) {
            readerActivity.interstitialAd.show();
        } else {
            readerActivity.loadInterstitialAd();
        }
    }

    public final ReaderPagerAdapter createPagerAdapter() {
        // Builds the adapter only once. After that, every call returns the same adapter and the
        // same fragment instances.
        if (pagerAdapter == null) {
            List<Fragment> fragments = new ArrayList<>();
            // Set before the fragment is constructed. It is a static field, so it applies to every
            // AllFeedFragment.
            AllFeedFragment.feedType = category;
            fragments.add(new AllFeedFragment());
            fragments.add(LatestPostsFragment.newInstance(category, "anya", "Trending"));
            fragments.add(PopularPostsFragment.newInstance(category, "mira", "Trending"));
            FragmentManager fm = getSupportFragmentManager();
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
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        interstitialAd.setAdListener(new ReaderAdListener(this));

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.setRequestAgent("android_studio:ad_template");
        AdRequest adRequest = builder.build();

        interstitialAd.loadAd(adRequest);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reader_activity_subs);
        // A fallback used only when no title was set before launch.
        if (title == null)title="\u0caa\u0ccd\u0cb0\u0cc0\u0ca4\u0cbf";
        if (category == null) category = "bagale";
        viewPager = (WPViewPager) findViewById(R.id.viewpager);
        // A limit of 2 keeps all three pages alive from any selected page.
        viewPager.setOffscreenPageLimit(2);
        // Called after category has a value, so the fragments are never built with a null category
        // here.
        viewPager.setAdapter(createPagerAdapter());

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Unselected tabs use blue_light and the selected tab uses white.
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.blue_light),ContextCompat.getColor(this, R.color.white));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Tab labels come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new ReaderTabListener(this));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The navigation listener is attached only when the layout has a toolbar, and without one
        // the action bar below may be null.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new ReaderBackClickListener(this));
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0.0F);

            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }

        viewPager.addOnPageChangeListener(new ReaderPageChangeListener(this));


        //************** Add AdMob ***********************
        adView = (AdView) findViewById(R.id.adView1);

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.setRequestAgent("android_studio:ad_template");
        AdRequest adRequest = builder.build();

        adView.loadAd(adRequest);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Only affects adapters built later, because the cached adapter already captured its
        // category.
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
        // Runs immediately and then every 80 seconds on the Timer thread.
        timer.schedule(timerTask, 0, 80000);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (timerTask != null) {
            // A cancelled Timer cannot be reused, which is why onStart creates a new one.
            timer.cancel();
            timer.purge();
        }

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

    public interface ReaderSubsCallback {
        public void onDone();
    }

    /**
     * Serves a fixed list of fragments. getItem returns the same instance for a position every
     * time.
     */
    public class ReaderPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments;

        public ReaderPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;


        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 uses the static title and positions 1 and 2 use string resources. Any
            // other position has no label.
            switch (position) {
                case 0:
                    return ReaderSubsActivity.title;
                case 1: {
                    return getString(R.string.title);

                }
                case 2: {
                    return getString(R.string.indexed);

                }
                default:
                    return null;
            }
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

    }
}
