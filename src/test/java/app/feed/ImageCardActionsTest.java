/*
 * Opens ImagesSubsActivity through the testsupport.ImagesScreen helpers and checks the card
 * buttons of its three tabs, with external storage placed at /sdcard. One test walks a card of
 * tabs 1 and 2 through a save that waits for the storage grant, then through the like and share
 * buttons. Each of those buttons must write the image again and send it as a FileProvider URI. It
 * also checks the "PermiGrant" value that the grant callback stores in "permission_prefs". A
 * second test covers tab 0, whose save names the file after the post's name, and every file a test
 * may write is deleted afterwards.
 */
package app.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ImagesScreen.items;
import static testsupport.ImagesScreen.loadedCard;
import static testsupport.ImagesScreen.open;
import static testsupport.ImagesScreen.tab;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.model.FeedItem;

import com.valnetra.manasu.Activities.ImagesSubsActivity;
import com.valnetra.manasu1.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The cards of the Images screen's second (ImagePostAdapter) and third (ImageFeedAdapter) tabs. */
@RunWith(RobolectricTestRunner.class)
public class ImageCardActionsTest {
    /**
     * Every file a test may write, listed before the writing so removeSavedFiles deletes it even
     * when an assertion fails midway.
     */
    private final List<File> saved = new ArrayList<>();

    /** External storage at /sdcard, as on a device; the FileProvider then maps the saved files. */
    @Before
    public void storageAtSdcard() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
        // Clearing the provider's static root cache makes it read the /sdcard directory just set,
        // not a root cached by an earlier test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void removeSavedFiles() {
        for (File file : saved) {
            // A file that was never written only makes delete return false.
            file.delete();
        }
    }

    @Test
    public void saveWhatsAppShareAndCopyActOnTheTappedPost() {
        ImagesSubsActivity activity = open(null, null);
        // Tabs 1 and 2 share this walk-through; tab 0 has its own test below.
        for (int tab = 1; tab <= 2; tab++) {
            Fragment f = tab(activity, tab);
            View card = loadedCard(f, 1).itemView;
            FeedItem post = items(f).get(1);
            // Named by the timeStamp twice under /sdcard/<appNameEnglish>: a timeStamp of 1700
            // gives 17001700.jpg.
            File file = new File("/sdcard/" + activity.getString(R.string.appNameEnglish), post.timeStamp + post.timeStamp + ".jpg");
            saved.add(file);
            // Removed first, so the exists and length checks below pass only for a file written in
            // this run.
            file.delete();
            shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // Without the storage permission it is asked for, and the save waits for the answer.
            card.findViewById(R.id.save).performClick();
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
            assertFalse(file.exists());
            // Nothing is stored before the grant arrives; -1 is only the default passed to getInt.
            assertEquals(-1, prefs(activity).getInt("PermiGrant", -1));

            // The grant reaches the granted callback, which records it, and the image is saved.
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
            assertTrue(file.length() > 0);
            assertEquals("Image Saved to " + activity.getString(R.string.appNameEnglish), ShadowToast.getTextOfLatestToast());
            // After the grant, the granted callback has stored 99 under "PermiGrant".
            assertEquals(99, prefs(activity).getInt("PermiGrant", -1));
            assertEquals(file.getAbsolutePath(), ImageAdapterTest.lastMediaRow(activity).getAsString(MediaStore.Images.Media.DATA));

            // WhatsApp and share send the saved file.
            String[] packages = {"com.whatsapp", null};
            int[] buttons = {R.id.like, R.id.share};
            for (int b = 0; b < 2; b++) {
                // Deleted before each button, so the length check at the end of the loop proves
                // that this button wrote the file again.
                file.delete();
                card.findViewById(buttons[b]).performClick();
                Intent chooser = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
                Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, send.getAction());
                assertEquals("image/*", send.getType());
                // The share button's null package leaves the choice of app to the chooser.
                assertEquals(packages[b], send.getPackage());
                assertEquals(activity.getString(R.string.appShortLink), send.getStringExtra(Intent.EXTRA_TEXT));
                Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
                // The expected URI is built with FileProvider itself, so the check depends only on
                // the file path and the authority.
                assertEquals(FileProvider.getUriForFile(activity, "com.valnetra.manasu1.com.valnetra.manasu.bod.GenericFileProvider", file), stream);
                assertTrue(file.length() > 0);
            }
            // Sending the file leaves the stored grant unchanged.
            assertEquals(99, prefs(activity).getInt("PermiGrant", -1));
            // Cleared so the next tab starts with nothing stored and its -1 check holds again.
            prefs(activity).edit().clear().commit();
        }

        // Only the second tab's cards copy: the post's text goes to the clipboard.
        Fragment f = tab(activity, 1);
        // Uses card 2, a different card from the one saved and shared above.
        loadedCard(f, 2).itemView.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(items(f).get(2).text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text copied", ShadowToast.getTextOfLatestToast());
    }

    /** The first tab's cards (TextAdapter) save under the post's name, once the asked-for grant comes. */
    @Test
    public void firstTabSaveWaitsForTheStorageGrant() {
        ImagesSubsActivity activity = open(null, null);
        Fragment f = tab(activity, 0);
        View card = loadedCard(f, 0).itemView;
        FeedItem post = items(f).get(0);
        // Tab 0 names the file after the post's name twice instead of its timeStamp.
        File file = new File("/sdcard/" + activity.getString(R.string.appNameEnglish), post.name + post.name + ".jpg");
        saved.add(file);
        file.delete();
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        card.findViewById(R.id.save).performClick();
        // Nothing is written while the permission request is still unanswered.
        assertFalse(file.exists());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(file.length() > 0);
        assertEquals(file.getAbsolutePath(), ImageAdapterTest.lastMediaRow(activity).getAsString(MediaStore.Images.Media.DATA));
    }

    private static android.content.SharedPreferences prefs(Context context) {
        // The preferences file in which the grant callback stores "PermiGrant".
        return context.getSharedPreferences("permission_prefs", Context.MODE_PRIVATE);
    }
}
