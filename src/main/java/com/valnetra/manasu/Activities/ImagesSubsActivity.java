/*
 * Shows a category's images in three swipeable tabs, with a banner ad at the bottom and an
 * interstitial ad that is loaded on demand. onCreate reads the static category and categoryTitle
 * and falls back to string resources when they are null. createPagerAdapter then copies category
 * into a static field of each fragment class just before that fragment is built, so callers must
 * set it before launch. The static helpers give listener classes in app.download access to the
 * pager, the adapter and ad loading. A Timer made in onStart runs ImagesRefreshTimerTask once a
 * minute and is cancelled in onStop and onDestroy.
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

import app.download.ImagesAdListener;
import app.download.ImagesBackClickListener;
import app.download.ImagesPageChangeListener;
import app.download.ImagesRefreshTimerTask;
import app.download.ImagesTabListener;
import app.feed2.CategoryFeedFragment;
import app.feed2.ImageListFragment;
import app.feed2.SubsFeedFragment;
import app.permission.PermissionRequest;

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

public class ImagesSubsActivity extends AppCompatActivity {
    /**
     * Static, so it outlives the activity and is shared by every instance. onCreate fills it from
     * R.string.romCat only while it is null, so a value set before launch is kept.
     */
    public static String category;
    /**
     * Title for both the action bar and the first tab. It defaults to R.string.Romantic when null.
     */
    public static String categoryTitle;
    public AdView adView;
    public InterstitialAd interstitialAd;
    public WPViewPager viewPager;
    public Timer timer;
    /**
     * Non-null once onStart has run. onStop and onDestroy test it before cancelling timer.
     */
    public TimerTask timerTask;
    public ImagesSubsActivity.SectionsPagerAdapter pagerAdapter;

    public ImagesSubsActivity() {
    }

    /**
     * Shows the interstitial only if it has finished loading. Otherwise this call just starts a
     * new load, so the first call shows nothing and a later call can show the ad.
     */
    public static void showInterstitial(ImagesSubsActivity activity) {
        InterstitialAd ad = activity.interstitialAd;
        if (ad != null && ad.isLoaded()) {
            activity.interstitialAd.show();
        } else {
            activity.loadInterstitialAd();
        }

    }

    /**
     * Built on the first call and cached, so later calls return the same adapter. The order of the
     * adds fixes the tab order: 0 is the category feed, 1 the subs feed and 2 the image list,
     * which matches getPageTitle.
     */
    public final ImagesSubsActivity.SectionsPagerAdapter createPagerAdapter() {
        if (pagerAdapter == null) {
            List fragments = new ArrayList();
            CategoryFeedFragment.category = category;
            fragments.add(new CategoryFeedFragment());
            SubsFeedFragment.category = category;
            fragments.add(new SubsFeedFragment());
            ImageListFragment.category = category;
            fragments.add(new ImageListFragment());
            FragmentManager fragmentManager = getSupportFragmentManager();
            pagerAdapter = new ImagesSubsActivity.SectionsPagerAdapter(fragmentManager, fragments);
        }

        return pagerAdapter;
    }

    public final void loadInterstitialAd() {
        // Each call replaces the previous ad object, so isLoaded in showInterstitial reflects only
        // the latest request.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        this.interstitialAd.setAdListener(new ImagesAdListener(this));
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.setRequestAgent("android_studio:ad_template");
        AdRequest request = builder.build();
        this.interstitialAd.loadAd(request);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.reader_activity_subs);
        // The defaults must be set before createPagerAdapter and the action bar title read these
        // statics further down.
        if (categoryTitle == null) {
            categoryTitle = this.getString(R.string.Romantic);
        }

        if (category == null) {
            category = this.getString(R.string.romCat);
        }

        this.viewPager = (WPViewPager) this.findViewById(R.id.viewpager);
        // A limit of 2 keeps both neighbours of the current page alive, so with three pages every
        // fragment stays created on whichever tab is shown.
        this.viewPager.setOffscreenPageLimit(2);
        this.viewPager.setAdapter(this.createPagerAdapter());
        TabLayout tabLayout = (TabLayout) this.findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.blue_light),
                ContextCompat.getColor(this, R.color.white));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // setupWithViewPager builds the tabs from the adapter's count and getPageTitle, so the
        // adapter has to be attached first.
        tabLayout.setupWithViewPager(this.viewPager);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        // The layout may lack a toolbar; in that case no navigation click listener is attached.
        if (toolbar != null) {
            this.setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new ImagesBackClickListener(this));
        }

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0.0F);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(categoryTitle);
        }

        tabLayout.setOnTabSelectedListener(new ImagesTabListener(this));
        this.viewPager.addOnPageChangeListener(new ImagesPageChangeListener(this));
        // The banner loads on every create, and onDestroy destroys it.
        this.adView = (AdView) this.findViewById(R.id.adView1);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.setRequestAgent("android_studio:ad_template");
        AdRequest request = builder.build();
        this.adView.loadAd(request);
    }

    public static WPViewPager getViewPager(ImagesSubsActivity activity) {
        return activity.viewPager;
    }

    public static ImagesSubsActivity.SectionsPagerAdapter getPagerAdapter(ImagesSubsActivity activity) {
        return activity.pagerAdapter;
    }

    public static ImagesSubsActivity.SectionsPagerAdapter obtainPagerAdapter(ImagesSubsActivity activity) {
        return activity.createPagerAdapter();
    }

    public static void reloadInterstitialAd(ImagesSubsActivity activity) {
        activity.loadInterstitialAd();
    }

    @Override
    public void onDestroy() {
        AdView adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }

        // cancel stops all future runs, and purge removes the cancelled tasks from the timer's
        // queue.
        if (this.timerTask != null) {
            this.timer.cancel();
            this.timer.purge();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new Timer is made on every start because a cancelled Timer cannot be scheduled again.
        // With a delay of 0 the refresh task runs at once and then every 60000 ms, which is one
        // minute.
        this.timer = new Timer();
        this.timerTask = new ImagesRefreshTimerTask(this);
        this.timer.schedule(this.timerTask, 0L, 60000L);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.timerTask != null) {
            this.timer.cancel();
            this.timer.purge();
        }

    }
    /**
     * Serves a fixed list of fragments. The count is the list size, which is three when the list
     * comes from createPagerAdapter.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> pages;

        public SectionsPagerAdapter(FragmentManager fragmentManager, List<Fragment> pages) {
            super(fragmentManager);
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return this.pages.size();
        }

        /**
         * Titles are fixed by position. Position 0 shows the category title, and any position
         * above 2 gets null.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch(position) {
                case 0:
                    return categoryTitle;
                case 1:
                    return ImagesSubsActivity.this.getString(R.string.dble);
                case 2:
                    return ImagesSubsActivity.this.getString(R.string.triple);
                default:
                    return null;
            }
        }

        @Override
        public Fragment getItem(int index) {
            return this.pages.get(index);
        }
    }

    public  interface OnFinishedListener {
         void onFinished();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A save that had to ask for storage waits for this answer.
        PermissionRequest.handOn(requestCode, permissions, grantResults);
    }
}
