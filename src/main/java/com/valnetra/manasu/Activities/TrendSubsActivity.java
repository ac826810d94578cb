/*
 * Shows a three-tab pager of feed fragments, with a banner ad, an interstitial ad and a repeating
 * timer task. onCreate() first gives the static feedType and tagName a value when they are null,
 * then calls getPagerAdapter(), which copies those statics into TrendCategoryFragment's statics
 * and builds the adapter, so the fallbacks must come first. The tab layout mirrors the pager, and
 * static helpers expose the pager, the adapter and the ad methods to code that holds only an
 * activity reference. onStart() runs a TrendRefreshTimerTask every 70 seconds, and onStop() and
 * onDestroy() cancel its timer.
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

import app.download.TrendBackClickListener;
import app.download.TrendPageChangeListener;
import app.download.TrendRefreshTimerTask;
import app.download.TrendAdListener;
import app.download.TrendTabListener;
import app.feed2.TrendCategoryFragment;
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

/**
 * Hosts three feed tabs. tagName and feedType are static, so every instance shares them and a
 * caller can set them before launch.
 */
public class TrendSubsActivity extends AppCompatActivity {

    /**
     * Null until getPagerAdapter() first runs, so getCurrentPagerAdapter() can return null while
     * getOrCreatePagerAdapter() never does.
     */
    public TrendPagerAdapter pagerAdapter;
    /**
     * Null until the first loadInterstitialAd() call, and replaced by a new object on each later
     * call.
     */
    public InterstitialAd interstitialAd;
    public AdView adView;

    /**
     * Used for tab 0's title and the action bar title. onCreate() replaces it only when null, so
     * an empty string set by a caller stays empty there, while getPagerAdapter() hands
     * TrendCategoryFragment "Trending" instead.
     */
    public static String feedType;
    /**
     * onCreate() replaces null with "tarven", so the "R" fallback in onResume() applies only if
     * something sets this back to null after onCreate().
     */
    public static String tagName;
    /**
     * A new Timer is made in each onStart(), because a java.util.Timer cannot schedule again once
     * it has been cancelled.
     */
    public Timer timer;
    public TimerTask timerTask;

    public WPViewPager viewPager;

    /**
     * Builds the adapter once and returns the same one on later calls. Before creating
     * TrendCategoryFragment it overwrites that class's static category, sortKey and feedType,
     * replacing whatever another screen set.
     */
    public final TrendPagerAdapter getPagerAdapter() {
        // Built lazily and only once: later calls do not re-read tagName or feedType, so changes
        // to them after the first call reach no fragment.
        if (pagerAdapter == null) {
            List<Fragment> fragmentList = new ArrayList<>();
            String categoryName = TrendSubsActivity.tagName;
            String feedType = TrendSubsActivity.feedType;
            // The category comes from tagName, with "R" used when it is null or empty; tagName
            // itself is not changed.
            TrendCategoryFragment.category = categoryName;
            String categoryKey = TrendCategoryFragment.category;
            if (categoryKey == null || categoryKey.isEmpty()) {
                TrendCategoryFragment.category = "R";
            }
            TrendCategoryFragment.sortKey = "orin";
            String sortKey = TrendCategoryFragment.sortKey;
            if (sortKey == null || sortKey.isEmpty()) {
                TrendCategoryFragment.sortKey = "orin";
            }

            // A null or empty feedType becomes "Trending".
            TrendCategoryFragment.feedType = feedType;
            String trendFeedType = TrendCategoryFragment.feedType;
            if (trendFeedType == null || trendFeedType.isEmpty()) {
                TrendCategoryFragment.feedType = "Trending";
            }
            // List order fixes the tab positions. TrendPagerAdapter.getPageTitle titles positions 0, 1 and 2,
            // so reordering here means changing that switch too.
            fragmentList.add(new TrendCategoryFragment());
            // The other two tabs get the raw statics through newInstance, without the "R" or
            // "Trending" fallbacks, plus a fixed second argument each.
            fragmentList.add(LatestPostsFragment.newInstance(TrendSubsActivity.tagName, "lumi", TrendSubsActivity.feedType));
            fragmentList.add(PopularPostsFragment.newInstance(TrendSubsActivity.tagName, "essa", TrendSubsActivity.feedType));

            FragmentManager fm = getSupportFragmentManager();
            pagerAdapter = new TrendPagerAdapter(fm, fragmentList);
        }
        return pagerAdapter;
    }

    public final void loadInterstitialAd() {
        // Each call drops any earlier interstitial and starts a fresh load, with a TrendAdListener
        // bound to this activity; nothing is shown here.
        interstitialAd = new InterstitialAd(TrendSubsActivity.this);
        // set the ad unit ID
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        interstitialAd.setAdListener(new TrendAdListener(this));

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.setRequestAgent("android_studio:ad_template");
        AdRequest adRequest = adRequestBuilder.build();
        // Load ads into Interstitial Ads
        interstitialAd.loadAd(adRequest);
    }

    // Shows the interstitial when it is loaded, otherwise requests a new one
    public static void showInterstitialAd(TrendSubsActivity activity) {
        InterstitialAd interstitialAd = activity.interstitialAd;
        // When the ad is not loaded, this call shows nothing, and loadInterstitialAd() replaces
        // the pending ad object with a new one.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        } else {
            activity.loadInterstitialAd();
        }
    }

    public static WPViewPager getViewPager(TrendSubsActivity activity) {
        return activity.viewPager;
    }

    public static TrendPagerAdapter getCurrentPagerAdapter(TrendSubsActivity activity) {
        return activity.pagerAdapter;
    }

    public static TrendPagerAdapter getOrCreatePagerAdapter(TrendSubsActivity activity) {
        return activity.getPagerAdapter();
    }

    public static void loadInterstitialAdFor(TrendSubsActivity activity) {
        activity.loadInterstitialAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reader_activity_subs);
        // These fallbacks must run before the setAdapter call below, because getPagerAdapter()
        // copies the statics into the fragments.
        if (feedType == null) {
            feedType = "\u0caa\u0ccd\u0cb0\u0cc0\u0ca4\u0cbf";

        }
        if (tagName == null) {
            tagName = "tarven";
        }
        viewPager = (WPViewPager) findViewById(R.id.viewpager);
        // A limit of 2 keeps both neighbours of any tab alive, so with three tabs all the
        // fragments stay in memory.
        viewPager.setOffscreenPageLimit(2);

        viewPager.setAdapter(this.getPagerAdapter());

        TabLayout tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Set the color of the tab title
        tab_layout.setTabTextColors(ContextCompat.getColor(this, R.color.blue_light), ContextCompat.getColor(this, R.color.white));
        tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Builds the tabs from the adapter's getPageTitle() values, so the adapter has to be set
        // on the pager first.
        tab_layout.setupWithViewPager(viewPager);
        tab_layout.setOnTabSelectedListener(new TrendTabListener(this));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Without a toolbar in the layout, no navigation click listener is set.
        if (toolbar != null) {
            this.setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new TrendBackClickListener(this));
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0.0F);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The action bar title is the feedType, the same text as tab 0's title.
            actionBar.setTitle(feedType);
        }
        viewPager.addOnPageChangeListener(new TrendPageChangeListener(this));
        // Ad View
        adView = (AdView) findViewById(R.id.adView1);
        // Start loading the ad
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.setRequestAgent("android_studio:ad_template");
        AdRequest adRequest = adRequestBuilder.build();

        adView.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (tagName == null) {
            tagName = "R";
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A delay of 0 runs the task at once, then every 70000 ms on the timer's own background
        // thread, not the UI thread.
        timer = new Timer();
        timerTask = new TrendRefreshTimerTask(this);
        timer.schedule(timerTask, 0, 70000);
    }

    @Override  public void onStop() {
        super.onStop();
        // The test is on timerTask, but onStart() sets it together with timer, so timer is
        // non-null here once onStart() has run.
        if (timerTask != null) {
            timer.cancel();
            timer.purge();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Cancelling a Timer that onStop() already cancelled has no effect.
        if (timerTask != null) {
            timer.cancel();
            timer.purge();
        }
        super.onDestroy();

    }

    public interface Refreshable {
        void refresh();
    }

    /**
     * An inner class rather than a static one, so getPageTitle() can call the activity's
     * getString().
     */
    public class TrendPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments;

        public TrendPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 reads the static feedType each time it is asked, so it follows later
            // changes; positions past 2 get a null title.
            switch (position) {
                case 0:
                    return TrendSubsActivity.feedType;


                case 1:
                    return getString(R.string.title);
                case 2:
                    return getString(R.string.indexed);
            }
            return null;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance from the list rather than a new one; a position
            // outside 0 to size-1 throws IndexOutOfBoundsException.
            return fragments.get(position);
        }
    }
}
