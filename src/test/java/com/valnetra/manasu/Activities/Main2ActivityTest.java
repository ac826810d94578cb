/*
 * Checks Main2Activity, the pager opened by tapping a post title on the home text page built by
 * FeedCardFragmentTest.homeTextPage. tapTitle trims that page to keep posts, taps one title and
 * returns the started intent, which each test then launches. The activity reads its posts from the
 * static Main2Activity.items, and page() finds a pager page by its section_number argument, which
 * is the position plus one. Tests cover the start position, page content, copy and share, the
 * interstitial cadence, closing, hashtag spans and the last post.
 */
package com.valnetra.manasu.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.feed.HashtagSpansTest;
import app.feed.TextPostHolder;
import app.feed2.FeedCardFragment;
import app.feed2.FeedCardFragmentTest;
import app.model.FeedItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.valnetra.manasu.ApplicationContext;
import com.valnetra.manasu1.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    /** Taps the title of home card `position` (the list cut to `keep` posts) and returns the intent. */
    private static Intent tapTitle(int position, int keep) {
        FeedCardFragment page = FeedCardFragmentTest.homeTextPage();
        // Clears everything from index keep onward, so keep 3 leaves positions 0 to 2.
        page.items.subList(keep, page.items.size()).clear();
        page.adapter.notifyDataSetChanged();
        // Scrolls the row into view and idles, because findViewHolderForAdapterPosition returns
        // null for rows that are not laid out.
        page.recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((TextPostHolder) page.recyclerView.findViewHolderForAdapterPosition(position)).titleText.performClick();
        return shadowOf(page.getActivity()).getNextStartedActivity();
    }

    private static Main2Activity show(ActivityController<Main2Activity> controller) {
        // create() alone does not lay out the pager; start, resume and visible followed by a short
        // idle let it create its pages.
        controller.start().resume().visible(); // lays out the pager, which creates its pages
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return controller.get();
    }

    private static View page(Main2Activity activity, int position) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Every fragment in the manager is expected to carry arguments; position 1 matches
            // section_number 2.
            if (f.getArguments().getInt("section_number") == position + 1) {
                return f.getView();
            }
        }
        // Reached when the pager has not created a page for that position.
        throw new AssertionError("no page " + position);
    }

    private static void assertShows(Main2Activity activity, int position) {
        FeedItem item = (FeedItem) Main2Activity.items.get(position);
        View page = page(activity, position);
        assertEquals(item.name, ((TextView) page.findViewById(R.id.titleText)).getText().toString());
        assertEquals(item.text, ((TextView) page.findViewById(R.id.icon)).getText().toString());
        // The date is shown relative to now at second resolution, as on the feed cards.
        assertEquals(DateUtils.getRelativeTimeSpanString(Long.parseLong(item.timeStamp), System.currentTimeMillis(),
                DateUtils.SECOND_IN_MILLIS).toString(), ((TextView) page.findViewById(R.id.textdate)).getText().toString());
    }

    @Test
    public void opensAtTheTappedPostAndSwipesToTheNext() {
        Intent intent = tapTitle(1, 50);
        assertEquals(Main2Activity.class.getName(), intent.getComponent().getClassName());
        Main2Activity activity = show(Robolectric.buildActivity(Main2Activity.class, intent).create());
        // The pager opens at the tapped post's position.
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertShows(activity, 1);
        // Jumping without smooth scrolling, then idling, makes the new page exist before it is
        // checked.
        activity.viewPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertShows(activity, 2);
    }

    @Test
    public void buttonsCopyAndShareThePost() {
        Main2Activity activity = show(Robolectric.buildActivity(Main2Activity.class, tapTitle(0, 50)).create());
        String text = ((FeedItem) Main2Activity.items.get(0)).text;
        View page = page(activity, 0);
        page.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the post's full text, hashtags included, on the clipboard.
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        page.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(text, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // Each of these four buttons sends to one fixed package, in order, with every # removed
        // from the text.
        int[] ids = {R.id.tel, R.id.mail, R.id.like, R.id.comment};
        String[] packages = {"com.facebook.orca", "com.bsb.hike", "com.whatsapp", "com.twitter.android"};
        for (int i = 0; i < ids.length; i++) {
            page.findViewById(ids[i]).performClick();
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            assertEquals(text.replace("#", ""), sent.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void everyThirdPageCreatedAsksForAnInterstitial() {
        // Resets the shared counter of created pages so the count starts from zero in this test.
        ApplicationContext.feedPagesCreated = 0;
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class, tapTitle(2, 50)).create();
        int[] loads = {0};
        // Swapped in before show so that every ad request is counted instead of sent.
        controller.get().interstitialAd = new InterstitialAd(controller.get()) {
            @Override
            public void loadAd(AdRequest request) {
                loads[0]++;
            }
        };
        Main2Activity activity = show(controller);
        assertEquals(1, loads[0]); // pages 2, 1 and 3
        // Stepping to positions 3, 4 and 5 one at a time creates three more pages, reaching the
        // sixth page and the second request.
        for (int position = 3; position <= 5; position++) {
            activity.viewPager.setCurrentItem(position, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, loads[0]); // pages 4, 5 and 6
    }

    @Test
    public void upAndBackCloseIt() {
        Intent intent = tapTitle(0, 50);
        Main2Activity up = show(Robolectric.buildActivity(Main2Activity.class, intent).create());
        // The home menu item must finish the activity.
        assertTrue(shadowOf(up).clickMenuItem(android.R.id.home));
        assertTrue(up.isFinishing());
        Main2Activity back = show(Robolectric.buildActivity(Main2Activity.class, intent).create());
        back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(back.isFinishing());
    }

    @Test
    public void tappingAHashtagOpensSearchForThatWord() {
        Main2Activity activity = show(Robolectric.buildActivity(Main2Activity.class, tapTitle(1, 50)).create());
        TextView body = page(activity, 1).findViewById(R.id.icon);
        // Finds the first # word followed by a space in the post text; group 1 is the word without
        // the #.
        Matcher tag = Pattern.compile("#(\\w+) ").matcher(((FeedItem) Main2Activity.items.get(1)).text);
        assertTrue(tag.find());
        Spanned text = (Spanned) body.getText();
        // The first clickable span in the shown text must open search for that word.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(body);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchSubsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(tag.group(1), SearchSubsActivity.title);
    }

    /** Spans sit on the hashtags of the shown text, which drops the short link, up to a tag that ends it. */
    @Test
    public void theHashtagsOfTheShownTextAreClickable() {
        Intent intent = tapTitle(0, 50);
        FeedItem post = new FeedItem();
        post.name = "Asha";
        // The text starts with the short link, which the shown text drops, leaving the leading
        // space seen below.
        post.text = RuntimeEnvironment.getApplication().getString(R.string.appShortLink) + " Good day #rain and #hill";
        post.timeStamp = "1500000000000";
        Main2Activity.items.set(0, post);
        Main2Activity activity = show(Robolectric.buildActivity(Main2Activity.class, intent).create());
        TextView body = page(activity, 0).findViewById(R.id.icon);
        assertEquals(" Good day #rain and #hill", body.getText().toString());
        assertEquals(Arrays.asList("#hill", "#rain"), HashtagSpansTest.tags(body.getText()));
    }

    /** The pager counted one page fewer than there are posts, so the last post opened on the page before it. */
    @Test
    public void theLastPostOpensOnItsOwnPage() {
        // Keeping three posts and tapping position 2 opens the last one, which must be shown on
        // page 2.
        Main2Activity activity = show(Robolectric.buildActivity(Main2Activity.class, tapTitle(2, 3)).create());
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertShows(activity, 2);
    }
}
