/*
 * Shows search results in two tabs, SearchPostsFragment and LinearFeedFragment, inside a
 * WPViewPager, using the same layout as the reader screen. The static title, with a default filled
 * in onCreate, becomes the action bar title. createPagerAdapter builds the adapter once and caches
 * it, while getCachedPagerAdapter returns the field as it is. While the activity is started, a
 * Timer runs SearchRefreshTimerTask at once and then every 60 seconds, and onStop and onDestroy
 * cancel it. The interstitial is loaded only on request.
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

import app.download.SearchAdListener;
import app.download.SearchBackClickListener;
import app.download.SearchPageChangeListener;
import app.download.SearchRefreshTimerTask;
import app.download.SearchTabListener;
import app.feed2.SearchPostsFragment;
import app.feed2.LinearFeedFragment;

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

public class SearchSubsActivity extends AppCompatActivity  {

    public AdView adView;
    public InterstitialAd interstitialAd;
    public Timer timer;
    public TimerTask timerTask;
    public WPViewPager viewPager;
    /**
     * Null until createPagerAdapter runs for the first time.
     */
    public SearchSubsActivity.SearchPagerAdapter pagerAdapter;

    public static WPViewPager getViewPager(SearchSubsActivity searchActivity) {
        return searchActivity.viewPager;
    }

    public static SearchPagerAdapter getCachedPagerAdapter(SearchSubsActivity searchActivity) {
        return searchActivity.pagerAdapter;
    }

    /**
     * Static, so a value set before launch is kept for later instances.
     */
    public static String title;

    /**
     * If no loaded ad is ready, this starts a load and shows nothing now.
     */
    public static void showInterstitial(SearchSubsActivity searchActivity) {
        if (searchActivity.interstitialAd != null && searchActivity.interstitialAd.isLoaded()) {
            searchActivity.interstitialAd.show();
        } else {
            searchActivity.loadInterstitialAd();
        }
    }

    public final SearchPagerAdapter createPagerAdapter() {
        // Builds the adapter only once. Repeat calls return the same adapter and fragments.
        if (pagerAdapter == null) {
            List<Fragment> fragments = new ArrayList<>();
            fragments.add(new SearchPostsFragment());
            fragments.add(new LinearFeedFragment());
            FragmentManager fm = getSupportFragmentManager();
            pagerAdapter = new SearchSubsActivity.SearchPagerAdapter(fm, fragments);
        }
        return pagerAdapter;
    }

    public static SearchPagerAdapter getPagerAdapter(SearchSubsActivity searchActivity) {
        return searchActivity.createPagerAdapter();
    }

    public static void reloadInterstitialAd(SearchSubsActivity searchActivity) {
        searchActivity.loadInterstitialAd();
    }

    public final void loadInterstitialAd() {
        // Each call replaces the ad object, so only the newest one is shown by showInterstitial.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        interstitialAd.setAdListener(new SearchAdListener(this));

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
        if (title == null)title="morning";
        viewPager = (WPViewPager) findViewById(R.id.viewpager);
        // A limit of 2 is more than this two-page pager needs, so both pages stay alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(createPagerAdapter());

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.blue_light),ContextCompat.getColor(this, R.color.white));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Tab labels come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new SearchTabListener(this));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The navigation listener is attached only when the layout has a toolbar.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new SearchBackClickListener(this));
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0.0F);

            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }

        viewPager.addOnPageChangeListener(new SearchPageChangeListener(this));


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
        // Runs immediately and then every 60 seconds on the Timer thread.
        timer.schedule(timerTask, 0, 60000);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (timerTask != null) {
            // A cancelled Timer cannot schedule again. onStart makes a fresh one.
            timer.cancel();
            timer.purge();
        }

    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        // timerTask is set only together with timer, so a non-null task implies a timer exists.
        if (timerTask != null) {
            timer.cancel();
            timer.purge();
        }

        super.onDestroy();
    }

    public interface SearchSubsCallback {
        public void onDone();
    }

    /**
     * Serves a fixed list of fragments and returns the same instance for a position every time.
     */
    public class SearchPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments;

        public SearchPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;

        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Labels come from string resources. Any position without a case has no label.
            switch (position) {
                case 0: return getString(R.string.indexed1);
                case 1: return getString(R.string.title1);
                case 2:return getString(R.string.indexed1);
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
