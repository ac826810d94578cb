/*
 * Taps a card image on the second and third image tabs and checks the statics ImgActivity is
 * handed, then launches ImgActivity with the last intent and exercises its save and two share
 * buttons. Every action must write a JPEG under external storage in the app-named folder, named
 * from the post's timeStamp; the file is deleted before each action, so a non-empty file proves a
 * fresh write, and again in finally. Save is checked for its media store row and toast; the share
 * buttons are checked for a chooser wrapping an image SEND with a content URI.
 */
package com.valnetra.manasu.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ImagesScreen.items;
import static testsupport.ImagesScreen.loadedCard;
import static testsupport.ImagesScreen.open;
import static testsupport.ImagesScreen.tab;
import static testsupport.ImagesScreen.until;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.feed.ImageAdapterTest;
import app.model.FeedItem;

import com.valnetra.manasu1.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImgActivityTest {

    @Test
    public void tappingACardImageOpensItThenSaveWhatsAppAndShareSaveAndSendIt() throws Exception {
        // External storage at /sdcard, as on a device; the FileProvider then maps the saved file.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
        // FileProvider keeps its path mappings in the static sCache; clearing it by reflection
        // makes the mapping be rebuilt against the /sdcard root just set, so getUriForFile below
        // can map the saved file.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        ImagesSubsActivity screen = open(null, null);
        Intent opened = null;
        FeedItem post = null;
        // Second tab: ImagePostAdapter; third tab: ImageFeedAdapter.
        for (int tab = 1; tab <= 2; tab++) {
            Fragment f = tab(screen, tab);
            // Clicks the image of card 3 once that card has loaded, and reads the post at the same
            // position.
            loadedCard(f, 3).itemView.findViewById(R.id.feedImage).performClick();
            post = items(f).get(3);
            opened = shadowOf(screen).getNextStartedActivity();
            assertEquals(ImgActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(post.imageUrl, ImgActivity.imageUrl);
            // savedPath receives the post's timeStamp, which later names the saved file.
            assertEquals(post.timeStamp, ImgActivity.savedPath);
        }

        // Uses the intent and post from the last round of the loop, the third tab.
        ImgActivity activity = Robolectric.buildActivity(ImgActivity.class, opened).setup().get();
        ImageView image = activity.findViewById(R.id.feedImage);
        until(() -> image.getDrawable() instanceof BitmapDrawable);
        // The expected name is the timeStamp written twice followed by .jpg.
        File file = new File("/sdcard/" + activity.getString(R.string.appNameEnglish), post.timeStamp + post.timeStamp + ".jpg");
        try {
            file.delete();
            activity.findViewById(R.id.save).performClick();
            assertTrue(file.length() > 0);
            assertEquals(file.getAbsolutePath(), ImageAdapterTest.lastMediaRow(activity).getAsString(MediaStore.Images.Media.DATA));
            assertEquals("Image Saved to " + activity.getString(R.string.appNameEnglish), ShadowToast.getTextOfLatestToast());
            // Saving stays on the screen and starts no activity.
            assertEquals(null, shadowOf(activity).getNextStartedActivity());

            // The like and share buttons each target one fixed messaging package, checked in
            // order.
            String[] packages = {"com.whatsapp", "com.twitter.android"};
            int[] buttons = {R.id.like, R.id.share};
            for (int b = 0; b < 2; b++) {
                file.delete();
                activity.findViewById(buttons[b]).performClick();
                assertTrue(file.length() > 0);
                Intent chooser = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
                Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, send.getAction());
                assertEquals("image/jpeg", send.getType());
                assertEquals(packages[b], send.getPackage());
                // The message text is a newline then the app's short link.
                assertEquals("\n" + activity.getString(R.string.appShortLink), send.getStringExtra(Intent.EXTRA_TEXT));
                assertEquals(FileProvider.getUriForFile(activity, activity.getPackageName() + ".com.valnetra.manasu.bod.GenericFileProvider", file),
                        send.getParcelableExtra(Intent.EXTRA_STREAM));
                // The read grant lets the receiving app open the content URI.
                assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            }
        } finally {
            file.delete();
        }
    }
}
