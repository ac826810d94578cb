/*
 * Hosts the app's main screen: a WPViewPager with a MainPagerAdapter, kept in step with a
 * WPMainTabLayout through page-change and tab-selection listeners. onCreate asks for write-storage
 * permission through PermissionRequest and loads the banner ad. While the activity is started, a
 * Timer runs RefreshTimerTask at once and then every 80 seconds, and onStop and onDestroy cancel
 * it. The static helpers take the activity as a parameter and expose its fields and ad actions.
 * When the back stack is empty, the back key opens a rating dialog unless a stored preference says
 * otherwise.
 */
package com.valnetra.manasu.Activities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import app.download.ExitDialogListener;
import app.download.MainAdCallback;
import app.download.MainPageChangeListener;
import app.download.MainTabListener;
import app.download.RateDialogListener;
import app.download.RefreshTimerTask;
import app.download.MainStorageDenyHandler;
import app.download.MainStorageGrantHandler;
import app.ui.ActivityHelper;
import app.ui.pager.MainPagerAdapter;
import app.permission.PermissionRequest;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.valnetra.manasu.UI.WPMainTabLayout;
import com.valnetra.manasu.UI.WPViewPager;
import com.valnetra.manasu1.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity  {
    /**
     * Checks WRITE_EXTERNAL_STORAGE. Its results come back through onRequestPermissionsResult.
     */
    public PermissionRequest permissionHelper;
    /**
     * Receives permission results whenever it is non-null.
     */
    public PermissionRequest storagePermissionHelper;
    public AdView adView;
    /**
     * onStart replaces it each time. A cancelled Timer cannot schedule again, so it is never
     * reused after onStop.
     */
    public Timer timer;
    public TimerTask timerTask;
    public InterstitialAd interstitialAd;
    /**
     * The app bar elevation in pixels, read from a dimension resource in onCreate.
     */
    public int appBarElevation;
    public WPViewPager viewPager;
    public WPMainTabLayout tabLayout;
    public MainPagerAdapter pagerAdapter;

    public static MainPagerAdapter getPagerAdapter(MainActivity mainActivity) {
        return mainActivity.pagerAdapter;
    }

    public static WPViewPager getViewPager(MainActivity mainActivity) {
        return mainActivity.viewPager;
    }

    public static int getAppBarElevation(MainActivity mainActivity) {
        return mainActivity.appBarElevation;
    }

    /**
     * Animates the tab bar's elevation from its current value to the target over 1000 ms. Nothing
     * happens when there is no tab layout, on versions below Lollipop (which lack the elevation
     * property), or when the value already matches. For example, going from 0 to appBarElevation
     * starts the animation, and asking for appBarElevation again does nothing.
     */
    public static void setToolbarElevation(MainActivity mainActivity, float elevation) {
        if (mainActivity.tabLayout != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float currentElevation = mainActivity.tabLayout.getElevation();
            if (currentElevation != elevation) {
                ObjectAnimator.ofFloat(mainActivity.tabLayout, "elevation", currentElevation, elevation).setDuration(1000).start();
            }
        }
    }

    /**
     * If no loaded ad is ready, this starts a new load and shows nothing now. A later call can
     * then show it.
     */
    public static void showInterstitial(MainActivity mainActivity) {
        if (mainActivity.interstitialAd != null && mainActivity.interstitialAd.isLoaded()) {
            mainActivity.interstitialAd.show();
        } else {
            mainActivity.loadInterstitialAd();
        }
    }

    public final void loadInterstitialAd() {
        // Each call creates a new ad object and replaces the field, so the previous object, and
        // any load still running on it, is no longer referenced here.
        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new MainAdCallback(this));

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.setRequestAgent("android_studio:ad_template");
        AdRequest adRequest = builder.build();

        interstitialAd.loadAd(adRequest);
    }

    public static void reloadInterstitialAd(MainActivity mainActivity) {
        mainActivity.loadInterstitialAd();
    }

    /**
     * Writes a fixed code under PermiGrant in permission_prefs. commit writes synchronously before
     * it returns.
     */
    public static void savePermissionGranted(MainActivity mainActivity, String tag) {
        int code=99;
        SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("permission_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("PermiGrant", code);
        editor.commit();
    }

    public static void showMessage(MainActivity mainActivity, String msg) {
        mainActivity.onMessage(msg);
    }

    public final void onMessage(String msg) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.viewPager = (WPViewPager) findViewById(R.id.viewpager_main);
        // Keeps up to six pages alive on each side of the current one, so switching tabs does not
        // rebuild their fragments.
        this.viewPager.setOffscreenPageLimit(6);
        this.pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);

        this.tabLayout = (WPMainTabLayout) findViewById(R.id.tab_layout);
        // Tabs are created before the selection listener is attached.
        this.tabLayout.createTabs();
        this.tabLayout.setOnTabSelectedListener(new MainTabListener(this));
        this.appBarElevation = getResources().getDimensionPixelSize(R.dimen.appbar_elevation);

        // Moves the tab indicator as the pages are swiped. The activity's own page listener is
        // added after it.
        this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        this.viewPager.addOnPageChangeListener(new MainPageChangeListener(this));


            permissionHelper = ActivityHelper.forActivity(this).permissionRequestFor("android.permission.WRITE_EXTERNAL_STORAGE");
            permissionHelper.grantedCallback = new MainStorageGrantHandler(this);
            permissionHelper.deniedCallback = new MainStorageDenyHandler(this);
            permissionHelper.check(2);


        adView = (AdView) findViewById(R.id.adView1);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        SharedPreferences preferences = getSharedPreferences("your_prefs", MODE_PRIVATE);
        // The default of -1 means no choice has been stored yet. Only the one stored value checked
        // below skips the dialog logic.
        int rateChoice = preferences.getInt("yesclicked", -1);
        if(rateChoice == 13486) {
            return super.onKeyDown(keyCode,event);
        }
        int count=0;

            FragmentManager fm = getSupportFragmentManager();
            // count stays 0 when the back stack is empty, which leads to the rating dialog.
            count = fm.getBackStackEntryCount();
            // Any key other than back goes straight to the default handling at the end.
            if(keyCode==KeyEvent.KEYCODE_BACK)
            {
               // With an empty back stack, ask for a rating instead of leaving
               if(count==0) {
                   new AlertDialog.Builder(this).setIcon(R.drawable.ic_share_grey).setTitle(R.string.app_name).setMessage("Please,Rate Us").setPositiveButton("Yes", new RateDialogListener(this)).
                           setNegativeButton("No", new ExitDialogListener(this)).show();
               }
               else
                {
                    getSupportFragmentManager().popBackStack();
                }
                    // Returning true consumes the back key, so the default handling does not close
                    // the activity.
                    return true;
            }
        return super.onKeyDown(keyCode,event);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        // timer and timerTask are assigned together in onStart, so a non-null task implies a timer
        // exists.
        if (timerTask != null) {
            timer.cancel();
            timer.purge();
        }

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
                timer = new Timer();
                timerTask = new RefreshTimerTask(this);
                // A delay of 0 runs the task immediately, and it then repeats every 80 seconds on
                // the Timer's own background thread.
                timer.schedule(timerTask, 0, 80000);
            }catch(Exception e)
            {
                e.printStackTrace();
            }

    }

    @Override
    public void onStop() {
        super.onStop();

        if (timerTask != null) {
            // Cancelling discards the Timer and purge frees its queue. onStart creates a new one.
            timer.cancel();
            timer.purge();
        }


    }

    public interface MainCallback {
        void onDone();
    }

    /**
     * Passes the result to every helper that exists and then to PermissionRequest's static
     * handler, whatever the request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }


        if (storagePermissionHelper != null) {
            storagePermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        PermissionRequest.handOn(requestCode, permissions, grantResults);
    }

}
