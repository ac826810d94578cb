/*
 * Checks how the two web screens, InstaDpActivity and InstaActivity, store media. Files started
 * from the WebView's download listener must land in the public Downloads folder, named by the link
 * path or by the content-disposition name. The save button must write a non-empty file into the
 * app-named folder on external storage and insert a MediaStore row holding its path. reset runs
 * before each test, makes sure the local feed server is up and clears the static state the screens
 * read.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.model.FeedItem;

import com.valnetra.manasu.Activities.InstaActivity;
import com.valnetra.manasu.Activities.InstaDpActivity;
import com.valnetra.manasu1.R;

import feedserver.FeedServer;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class DownloadTasksTest {

    @Before
    public void reset() throws Exception {
        FeedServer.ensureStarted();
        // Static fields outlive a single test, so they are reset here to keep one case's url or
        // item out of the next.
        InstaActivity.url = null;
        InstaDpActivity.dpHolder = new FeedItem();
    }

    @Test
    public void webDownloadsAreNamedByTheLinkPathOrTheSuppliedName() {
        for (Class<? extends Activity> screen : Arrays.asList(InstaDpActivity.class, InstaActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            WebView webView = activity.findViewById(R.id.webview);
            // The query string must not reach the file name: this link is expected to save as
            // a.jpg.
            String url = "http://localhost:8765/media/a.jpg?t=1&s=2";
            // Empty content disposition and mime type with a length of 236, so the name has to
            // come from the URL path.
            shadowOf(webView).getDownloadListener().onDownloadStart(url, "agent", "", "", 236);
            // A filename="b.jpg" disposition, which is expected to win over the path's a.jpg.
            shadowOf(webView).getDownloadListener().onDownloadStart(url, "agent", "attachment; filename=\"b.jpg\"", "", 236);
            DownloadManager dm = activity.getSystemService(DownloadManager.class);
            File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // Requests are read in enqueue order from the shadow DownloadManager, and paths are
            // compared as File objects.
            assertEquals(screen.getSimpleName(), new File(downloads, "a.jpg"), new File(shadowOf(shadowOf(dm).getRequest(0)).getDestination().getPath()));
            assertEquals(screen.getSimpleName(), new File(downloads, "b.jpg"), new File(shadowOf(shadowOf(dm).getRequest(1)).getDestination().getPath()));
        }
    }

    @Test
    public void eachSavedFileGetsAMediaStoreRowWithItsPath() {
        // The storage permission is granted up front, so the save click does not stop to ask for
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.appNameEnglish));
        // mkdirs returns false when the folder already exists, so this also asserts that the
        // folder starts out absent.
        assertTrue(folder.mkdirs());
        saveFrom(InstaDpActivity.class, "http://localhost:8765/media/a.jpg");
        saveFrom(InstaActivity.class, "http://localhost:8765/media/v.mp4");
        // Only inserts into the external images table are counted; every other insert statement is
        // filtered out.
        List<ContentValues> rows = resolver().getInsertStatements().stream()
                .filter(s -> s.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
                .map(ShadowContentResolver.InsertStatement::getContentValues).collect(Collectors.toList());
        assertEquals(2, rows.size());
        for (int i = 0; i < 2; i++) {
            File saved = new File(rows.get(i).getAsString(MediaStore.Images.Media.DATA));
            assertEquals(folder, saved.getParentFile());
            // The name must be a run of digits written twice plus the extension: 1234512345.jpg
            // matches, while 12345.jpg cannot, since its digits have odd length.
            assertTrue(saved.getName(), saved.getName().matches("(\\d+)\\1\\.(jpg|mp4)") && saved.length() > 0);
        }
    }

    private static void saveFrom(Class<? extends Activity> screen, String url) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        // Hands the media URL to the screen's WebViewClient as if the page had requested it,
        // before the save button is pressed.
        shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, request(url));
        // The count is taken before the click so the wait can tell the new row from earlier ones.
        int before = resolver().getInsertStatements().size();
        activity.findViewById(R.id.save).performClick();
        // The lambda is the condition handed to Idle.until; it becomes true once the resolver has
        // recorded more inserts than before the click.
        Idle.until(() -> resolver().getInsertStatements().size() > before);
    }

    private static ShadowContentResolver resolver() {
        return shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
    }

    /** A request as the page would make it. */
    private static WebResourceRequest request(String url) {
        // A minimal GET for a subresource: not the main frame, no redirect, no gesture and no
        // headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
