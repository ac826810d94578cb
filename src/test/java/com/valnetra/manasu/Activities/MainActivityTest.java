/*
 * Robolectric tests that drive MainActivity through its lifecycle, key events and dialogs, and
 * then check what it leaves behind. The tests check the views and tabs it builds, the storage
 * permission it requests, the preferences its handlers write, the intents it starts and the
 * interstitial it replaces. Each test builds a fresh activity through start(), so no test depends
 * on another's activity. The SharedPreferences files and keys read here are the ones the activity
 * writes to.
 */
package com.valnetra.manasu.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;

import app.download.RefreshTimerTask;

import com.google.android.gms.ads.InterstitialAd;
import com.valnetra.manasu1.R;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Builds the activity through create, start and resume with setup(), then idles the main
     * looper so that work posted during setup has run before any assertion.
     */
    private MainActivity start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Without this idle, tasks the activity posted, such as the permission request, might not
        // have run yet.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void startShowsPagerTabsAndBannerAndAsksForStorage() {
        MainActivity activity = start();
        assertNotNull(activity.findViewById(R.id.adView1));
        assertEquals(activity.getResources().getStringArray(R.array.main_tabs).length, activity.tabLayout.getTabCount());
        assertEquals(activity.pagerAdapter.getCount(), activity.tabLayout.getTabCount());
        // The first permission asked for after startup must be write access to external storage.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
    }

    @Test
    public void permissionResultReachesTheGrantedOrDeniedHandler() {
        MainActivity activity = start();
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        activity.onRequestPermissionsResult(2, perms, new int[]{PackageManager.PERMISSION_DENIED});
        // Request code 2 with a denial leaves PermiGrant unset, so the read returns the default of
        // -1. The later grant stores 99.
        assertEquals(-1, activity.getSharedPreferences("permission_prefs", Context.MODE_PRIVATE).getInt("PermiGrant", -1));
        activity.onRequestPermissionsResult(2, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(99, activity.getSharedPreferences("permission_prefs", Context.MODE_PRIVATE).getInt("PermiGrant", -1));
    }

    @Test
    public void backAsksForRatingAndYesStoresTheFlagAndOpensTheStore() {
        MainActivity activity = start();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button stores 13486 under "yesclicked" and starts a VIEW intent for the
        // store link string.
        assertEquals(13486, activity.getSharedPreferences("your_prefs", Context.MODE_PRIVATE).getInt("yesclicked", -1));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(activity.getString(R.string.playStoreLink), opened.getDataString());

        // Clears the recorded dialogs, so a null result below means the second back press opened
        // no new dialog once the flag was stored.
        ShadowAlertDialog.reset();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void noFinishesAndExits() {
        MainActivity activity = start();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        SecurityManager previous = System.getSecurityManager();
        // This security manager allows every permission check, so the test body keeps running. It
        // turns System.exit into a SecurityException whose message carries the exit status, which
        // keeps the test JVM alive and lets the test read the code.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // If no exception was thrown, the negative button did not reach System.exit.
            fail("System.exit was not called");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restores the earlier security manager even when an assertion fails, so later tests
            // can exit normally.
            System.setSecurityManager(previous);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refreshTaskAsksForANewInterstitial() {
        MainActivity activity = start();
        InterstitialAd before = activity.interstitialAd;
        // Runs the timer task directly rather than waiting for a schedule, then idles the looper
        // so the task's posted work takes effect.
        new RefreshTimerTask(activity).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.interstitialAd);
        // The task must swap in a new InterstitialAd object that has not finished loading.
        assertNotSame(before, activity.interstitialAd);
        assertFalse(activity.interstitialAd.isLoaded());
    }
}
