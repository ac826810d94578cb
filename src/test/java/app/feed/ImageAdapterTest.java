/*
 * Drives the home screen's first feed page through a real MainActivity and checks each card button
 * of ImageAdapter. The buttons cover saving a post's image into the app's folder, sending that
 * image to a fixed package or through a chooser, and copying or sending the text of a post that
 * has no image. Setup starts the local feed server, grants the storage permission and waits for
 * the first page of items, so every test begins with loaded cards. The helpers wait for a card's
 * image, unwrap the chooser's send intent and compare a streamed file byte for byte.
 */
package app.feed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import app.feed2.MainFeedFragment;
import app.feed2.MainFeedFragmentTest;
import app.model.FeedItem;

import com.valnetra.manasu.Activities.MainActivity;
import com.valnetra.manasu1.R;

import feedserver.FeedServer;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import testsupport.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** The card actions of ImageAdapter, on the cards of the home screen's first page. */
@RunWith(RobolectricTestRunner.class)
public class ImageAdapterTest {
    private static final String AUTHORITY = "com.valnetra.manasu1.com.valnetra.manasu.bod.GenericFileProvider";
    private MainActivity activity;
    private MainFeedFragment page;
    /**
     * The app folder named by the appNameEnglish string, where saved and shared images are
     * written.
     */
    private File folder;

    @Before
    public void start() throws Exception {
        // FileProvider caches its roots in a static map, and each test has its own external storage dir.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so it is made accessible first; being static, it is read with a
        // null receiver.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Started before the activity is built, because its feed page asks for its first page on
        // creation.
        FeedServer.ensureStarted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The app's folder on external storage; on a device the adapter's /sdcard fallback is the same place.
        folder = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.appNameEnglish));
        folder.mkdirs();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = MainFeedFragmentTest.page(activity);
        // The tests index into page.items, so setup blocks until the first page has been
        // delivered.
        Idle.until(() -> page.items.size() > 0);
    }

    private ImageAdapter.ImageViewHolder card(int position) {
        // Null when the position has no bound view, for example when it is scrolled out of the
        // list.
        return (ImageAdapter.ImageViewHolder) page.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private ImageAdapter.ImageViewHolder loadedCard(int position) {
        ImageAdapter.ImageViewHolder card = card(position);
        // Polls until the card's image view holds a bitmap, so the actions run on a loaded image
        // and not on a placeholder.
        Idle.until(() -> card.feedImage.getDrawable() instanceof BitmapDrawable);
        return card;
    }

    private Intent sharedIntent() {
        // Each call takes the next started activity off the shadow's queue, so a second call would
        // see a later intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    private void assertStreamIs(Intent send, File file) throws Exception {
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://" + AUTHORITY + "/external_files/" + folder.getName() + "/" + file.getName(), uri.toString());
        // Reading through the content resolver proves the provider serves the file itself, not
        // just a URI of the right shape.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    /**
     * The saved file is named by the post's name twice, so a post named Asha becomes AshaAsha.jpg;
     * saving shows a toast and starts no activity.
     */
    @Test
    public void saveWritesNameNameJpgIntoTheAppFolder() {
        ImageAdapter.ImageViewHolder card = loadedCard(1);
        FeedItem post = page.items.get(1);
        card.saveButton.performClick();
        assertTrue(new File(folder, post.name + post.name + ".jpg").length() > 0);
        assertEquals("Image Saved to " + folder.getName(), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void saveWaitsForTheStoragePermissionItAsksFor() {
        ImageAdapter.ImageViewHolder card = loadedCard(1);
        FeedItem post = page.items.get(1);
        File file = new File(folder, post.name + post.name + ".jpg");
        // Denied before the click, so the save has to ask for the permission and stop there.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        card.saveButton.performClick();
        assertFalse(file.exists());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Delivers a granted result straight to the activity, as the system would after the
        // dialog; the save resumes only from this callback.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(file.length() > 0);
        assertEquals("Image Saved to " + folder.getName(), ShadowToast.getTextOfLatestToast());
        // The saved file is also inserted into the media store, with its absolute path in the DATA
        // column.
        assertEquals(file.getAbsolutePath(), lastMediaRow(activity).getAsString(MediaStore.Images.Media.DATA));
    }

    /** The values of the last row inserted into the media store's images. */
    public static ContentValues lastMediaRow(Context context) {
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(context.getContentResolver()).getInsertStatements();
        // Throws IndexOutOfBoundsException when nothing was inserted, which fails the calling
        // test.
        ShadowContentResolver.InsertStatement last = rows.get(rows.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, last.getUri());
        return last.getContentValues();
    }

    /**
     * Unlike save, this file is named by the post's timeStamp twice, and the send intent must
     * grant read access to its content URI.
     */
    @Test
    public void whatsAppSendsThePostsImageThroughTheFileProvider() throws Exception {
        ImageAdapter.ImageViewHolder card = loadedCard(1);
        FeedItem post = page.items.get(1);
        card.likeButton.performClick();
        Intent send = sharedIntent();
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("image/*", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertStreamIs(send, new File(folder, post.timeStamp + post.timeStamp + ".jpg"));
    }

    /**
     * Share sends the same file as the like button but leaves the package unset, so the chooser
     * picks the app.
     */
    @Test
    public void shareOpensAChooserWithThePostsImage() throws Exception {
        ImageAdapter.ImageViewHolder card = loadedCard(0);
        FeedItem post = page.items.get(0);
        card.shareButton.performClick();
        Intent send = sharedIntent();
        assertNull(send.getPackage());
        assertStreamIs(send, new File(folder, post.timeStamp + post.timeStamp + ".jpg"));
    }

    @Test
    public void aPostWithoutImageHidesSaveAndCopiesOrSendsItsText() {
        // A text-only post; its empty imageUrl is what makes the card hide the image and the save
        // button.
        FeedItem text = new FeedItem();
        text.id = 1;
        text.name = "Asha";
        text.text = "ಶುಭ ದಿನ #ಜೀವನ";
        text.imageUrl = "";
        // Takes the current newest timeStamp so the inserted item has a valid stamp for the top of
        // the list.
        text.timeStamp = page.items.get(0).timeStamp;
        page.items.add(0, text);
        page.adapter.notifyItemInserted(0);
        page.recyclerView.scrollToPosition(0);
        // Runs the pending layout so a view holder exists at position 0 before card(0) looks it
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        ImageAdapter.ImageViewHolder card = card(0);
        assertEquals(View.GONE, card.saveButton.getVisibility());
        assertEquals(View.GONE, card.feedImage.getVisibility());
        assertEquals(View.VISIBLE, card.copyButton.getVisibility());

        card.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text.text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text copied", ShadowToast.getTextOfLatestToast());

        card.likeButton.performClick();
        // A text post is sent with a plain intent, not wrapped in a chooser.
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        // The sent text drops the hash sign of the hashtag and keeps its word.
        assertEquals("ಶುಭ ದಿನ ಜೀವನ", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
