/*
 * Tests for the three web screens in SCREENS, each a WebView page with buttons to save, share and
 * download the media the page loads. @Before starts the feed server and resets the static state
 * these screens share: the FileProvider root cache, the screens' URL fields and the application's
 * download counter and ad flag. Tests feed requests to the WebView client and the download
 * listener through Robolectric shadows. They check files written to external storage, intents
 * started, DownloadManager requests and interstitial replacement.
 */
package com.valnetra.manasu.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import app.download.SchatAdCallback;
import app.model.FeedItem;

import com.google.android.gms.ads.InterstitialAd;
import com.valnetra.manasu.ApplicationContext;
import com.valnetra.manasu1.R;

import feedserver.FeedServer;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    /**
     * The order here matches the paths array in eachWebScreenLoadsItsStartUrl.
     */
    private static final List<Class<? extends Activity>> SCREENS =
            Arrays.asList(InstaActivity.class, InstaDpActivity.class, schatDpActivity.class);

    @Before
    public void reset() throws Exception {
        FeedServer.ensureStarted();
        // FileProvider keeps its roots in a static cache, and each test has its own external storage
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Resets the statics the screens read and write, so the media URL a previous test stored
        // does not carry over.
        InstaActivity.url = null;
        InstaDpActivity.dpHolder = new FeedItem();
        schatDpActivity.pageUrl = null;
        schatDpActivity.lastUrl = null;
        // The schat test counts downloads from zero and expects the ad request on the fourth, so
        // both values must start here.
        ApplicationContext.webDownloadCount = 0;
        ApplicationContext.downloadAdArmed = true;
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.webview);
    }

    /** A request as the page would make it. */
    private static WebResourceRequest request(String url) {
        // A minimal GET subframe request with no headers, enough for shouldInterceptRequest to see
        // the URL.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void eachWebScreenLoadsItsStartUrl() {
        Context c = RuntimeEnvironment.getApplication();
        // The host is assembled from three string resources and a literal, exactly as the screens
        // build it.
        String host = "https://WWW." + c.getString(R.string.button_edit1) + c.getString(R.string.button_edit2) + "gram" + c.getString(R.string.button_dt) + "/";
        String[] paths = {"status_videos.1/", "ms__words/", "ms__words/"};
        for (int i = 0; i < SCREENS.size(); i++) {
            Activity activity = Robolectric.buildActivity(SCREENS.get(i)).setup().get();
            assertEquals(host + paths[i], shadowOf(webView(activity)).getLastLoadedUrl());
        }
    }

    @Test
    public void hintDialogShowsOnTheFirstTwoResumesOnly() {
        for (Class<? extends Activity> screen : SCREENS) {
            // Clears the stored resume count for each screen, so every screen starts from no hint
            // shown.
            RuntimeEnvironment.getApplication().getSharedPreferences("dp_prefs", 0).edit().clear().commit();
            ShadowAlertDialog.reset();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(screen.getSimpleName(), dialog != null && dialog.isShowing());
            dialog.dismiss();
            ShadowAlertDialog.reset();
            // The first pause and resume still shows the hint, but the second one does not.
            controller.pause().resume();
            assertNotNull(screen.getSimpleName(), ShadowAlertDialog.getLatestAlertDialog());
            ShadowAlertDialog.reset();
            controller.pause().resume();
            assertNull(screen.getSimpleName(), ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void backWalksTheWebViewHistoryFirst() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // Two history entries let the WebView go back once. The first press must go back in
            // the page without finishing.
            shadowOf(webView(activity)).pushEntryToHistory(shadowOf(webView(activity)).getLastLoadedUrl());
            shadowOf(webView(activity)).pushEntryToHistory("http://localhost:8765/media/page5.html");
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
            assertFalse(activity.isFinishing());
            // With one step back taken there is nothing left to go back to, so the second press
            // finishes the screen.
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void instaSavesSharesAndDownloadsTheVideoThePagePlays() throws Exception {
        savesSharesAndDownloads(InstaActivity.class, "v.mp4");
    }

    @Test
    public void instaDpSavesSharesAndDownloadsTheImageThePageShows() throws Exception {
        savesSharesAndDownloads(InstaDpActivity.class, "a.jpg");
    }

    private static void savesSharesAndDownloads(Class<? extends Activity> screen, String media) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The permission is denied first, so save must request it before writing anything.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.appNameEnglish));
        // Creating the folder must succeed, since each test gets its own external storage and the
        // folder is new.
        assertTrue(folder.mkdirs());
        String url = "http://localhost:8765/media/" + media;
        byte[] served;
        // Reads the bytes the feed server sends for this media, so the saved and shared files can
        // be compared with them.
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        WebView webView = webView(activity);
        // Passing the media URL through the client's interceptor is how the screen learns which
        // media the page shows.
        shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, request(url));

        // Takes everything from the first dot, so "v.mp4" gives ".mp4", and the regex below
        // escapes that dot.
        String ext = media.substring(media.indexOf('.'));
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.save).performClick();
        // Without the storage permission it is asked for, and the download waits for the grant.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // No toast may appear while the permission is pending.
        assertEquals(toasts, ShadowToast.shownToastCount());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        File[] saved = new File[1];
        Idle.until(() -> {
            // The name must be a run of digits written twice and then the extension, for example
            // "4242.mp4". The wait ends only when exactly one such file exists at the full served
            // size, because the file may still be growing while it is written.
            File[] files = folder.listFiles((d, n) -> n.matches("(\\d+)\\1\\" + ext));
            saved[0] = files.length == 1 ? files[0] : null;
            return saved[0] != null && saved[0].length() == served.length;
        });
        assertTrue(Arrays.equals(served, Files.readAllBytes(saved[0].toPath())));
        // The grant handler stores 99, as in MainActivity.
        assertEquals(99, app.getSharedPreferences("permission_prefs", 0).getInt("PermiGrant", -1));

        activity.findViewById(R.id.like).performClick();
        Intent[] started = new Intent[1];
        // The share is started after some posted work, so the test polls until an intent appears.
        Idle.until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, started[0].getAction());
        Intent share = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".com.valnetra.manasu.bod.GenericFileProvider", stream.getAuthority());
        // The content URI maps the app folder under the "external_files" root of the app's
        // FileProvider authority.
        assertEquals("/external_files/" + folder.getName(), new File(stream.getPath()).getParent());
        File shared = new File(folder, stream.getLastPathSegment());
        assertTrue(shared.getName(), shared.getName().matches("(\\d+)\\1\\" + ext));
        assertTrue(Arrays.equals(served, Files.readAllBytes(shared.toPath())));

        // A download of the page URL becomes one DownloadManager request that saves into the
        // public Downloads folder under the media's file name.
        shadowOf(webView).getDownloadListener().onDownloadStart(url, "agent", "", "", served.length);
        DownloadManager dm = activity.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals(url, shadowOf(request).getUri().toString());
        File destination = new File(shadowOf(request).getDestination().getPath());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), media), destination);
    }

    @Test
    public void schatKeepsTheMediaUrlAndEveryFourthDownloadAsksForAnAd() {
        schatDpActivity activity = Robolectric.buildActivity(schatDpActivity.class).setup().get();
        WebView webView = webView(activity);
        String video = "http://localhost:8765/media/v.mp4";
        shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, request(video));
        // A page request after the video must not overwrite lastUrl, so lastUrl keeps the media
        // URL.
        shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, request("http://localhost:8765/media/page5.html"));
        assertEquals(video, schatDpActivity.lastUrl);

        InterstitialAd first = activity.interstitialAd;
        assertNotNull(first);
        // The first three downloads leave the current interstitial in place. With the counter
        // reset to zero in @Before, the fourth replaces it.
        for (int i = 1; i <= 3; i++) {
            shadowOf(webView).getDownloadListener().onDownloadStart(video, "agent", "", "video/mp4", 236);
            assertSame(first, activity.interstitialAd);
        }
        shadowOf(webView).getDownloadListener().onDownloadStart(video, "agent", "", "video/mp4", 236);
        InterstitialAd fourth = activity.interstitialAd;
        assertNotSame(first, fourth);
        // Closing the ad through the callback replaces the interstitial again.
        new SchatAdCallback(activity).onAdClosed();
        assertNotSame(fourth, activity.interstitialAd);
    }
}
