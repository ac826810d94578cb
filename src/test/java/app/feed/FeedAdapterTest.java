/*
 * Drives the text cards of the home feed page, taken from FeedCardFragmentTest.homeTextPage. The
 * copy and share buttons must put the post's text on the clipboard or into send intents. Tapping a
 * card's body must open Main2Activity at that post.
 */
package app.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.feed2.FeedCardFragment;
import app.feed2.FeedCardFragmentTest;

import com.valnetra.manasu.Activities.Main2Activity;
import com.valnetra.manasu.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FeedAdapterTest {

    @Test
    public void cardButtonsCopyAndShareTheText() {
        FeedCardFragment page = FeedCardFragmentTest.homeTextPage();
        ShadowActivity activity = shadowOf(page.getActivity());
        TextPostHolder card = (TextPostHolder) page.recyclerView.findViewHolderForAdapterPosition(0);
        String text = page.items.get(0).text;
        // The post must hold a hashtag, or the later checks that # is removed from shared text
        // would prove nothing.
        assertTrue(text.contains("#"));

        card.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        card.shareButton.performClick();
        // Share opens a chooser wrapping an ACTION_SEND whose text has every # removed, while the
        // clipboard keeps the text unchanged.
        Intent chooser = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(text.replace("#", ""), send.getStringExtra(Intent.EXTRA_TEXT));

        // Buttons and target packages pair up by index: tel to com.facebook.orca, like to
        // com.whatsapp, comment to com.twitter.android.
        View[] buttons = {card.telButton, card.likeButton, card.commentButton};
        String[] packages = {"com.facebook.orca", "com.whatsapp", "com.twitter.android"};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            // getNextStartedActivity removes each intent as it returns it, so each round sees only
            // the intent of its own button.
            Intent sent = activity.getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("text/plain", sent.getType());
            assertEquals(packages[i], sent.getPackage());
            assertEquals(text.replace("#", ""), sent.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void tappingTheBodyOpensMain2ActivityAtThatPost() {
        FeedCardFragment page = FeedCardFragmentTest.homeTextPage();
        ((TextPostHolder) page.recyclerView.findViewHolderForAdapterPosition(1)).bodyText.performClick();
        Intent opened = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), opened.getComponent().getClassName());
        // The chosen position and the item list reach Main2Activity through static fields;
        // assertSame checks that the same item instance arrives.
        assertEquals(1, ApplicationContext.selectedFeedPosition);
        assertEquals(page.items.size(), Main2Activity.items.size());
        assertSame(page.items.get(1), Main2Activity.items.get(1));
    }
}
