/*
 * Tests for SearchSubsActivity's two tabs: a text-post list and a card list with images, both
 * filtered by a search word the local feed server matches. open() puts the word into the three
 * statics the screen and its fragments read, builds the activity, waits for both fragments to
 * finish loading and lets one frame pass. The fields it fills are shared by the helper methods and
 * the test bodies. Each test calls open() first, so every test starts a fresh screen. The tests
 * cover paging on scroll, tab switching, hashtag links, the card's copy and send buttons, a word
 * with no matches and an offline start.
 */
package com.valnetra.manasu.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.TextPostHolder;
import app.feed2.SearchPostsFragment;
import app.feed2.LinearFeedFragment;
import app.model.FeedItem;

import com.google.android.material.tabs.TabLayout;
import com.valnetra.manasu1.R;

import feedserver.FeedServer;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class SearchSubsActivityTest {

    /**
     * These are set by open() and are only valid after it has run in the current test.
     */
    private SearchSubsActivity activity;
    private SearchPostsFragment posts;
    private LinearFeedFragment cards;

    private void open(String word) {
        FeedServer.ensureStarted();
        // The screen title, the posts fragment's section and the card fragment's feed path all
        // take the same word. They are statics, so they must be set before the activity is built.
        SearchSubsActivity.title = SearchPostsFragment.section = LinearFeedFragment.feedPath = word;
        activity = Robolectric.buildActivity(SearchSubsActivity.class).setup().get();
        posts = (SearchPostsFragment) activity.pagerAdapter.getItem(0);
        cards = (LinearFeedFragment) activity.pagerAdapter.getItem(1);
        // Waits for both loading flags to clear before laying out. An empty result also clears
        // them, which lets the no-match and offline tests pass through here.
        Idle.until(() -> !posts.loading && !cards.loading);
        frame();
    }

    /** Lets the clock reach the next frame, so the lists lay out what they got. */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Every item carries the word (image posts only if asked), none twice, newest first. */
    private static void assertCarry(String word, List<FeedItem> items, boolean images) {
        // HashSet.add returns false for an id already seen, which catches duplicates. Equal
        // timestamps pass the ordering check, so only a newer item after an older one fails. An
        // empty list passes every check.
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < items.size(); i++) {
            FeedItem item = items.get(i);
            assertTrue(item.text, item.text.toLowerCase().contains(word));
            // The ".jpg" check applies only when images is true, which is the case for the card
            // list.
            assertTrue(!images || item.imageUrl.endsWith(".jpg"));
            assertTrue(ids.add(item.id));
            if (i > 0) {
                assertTrue(Long.parseLong(items.get(i - 1).timeStamp) >= Long.parseLong(item.timeStamp));
            }
        }
    }

    /**
     * Scrolls to the last row so the list's scroll listener asks for more, then waits until the
     * list has grown and loading has stopped. For example, with 50 rows it scrolls to position 49,
     * waits for at least 51 rows, and then requires row 50 to be strictly older than row 49. The
     * list must not be empty, because position first - 1 is read.
     */
    private static void pagesOnScroll(RecyclerView list, List<FeedItem> items, java.util.function.BooleanSupplier loading) {
        int first = items.size();
        list.scrollToPosition(first - 1);
        frame();
        Idle.until(() -> items.size() > first && !loading.getAsBoolean());
        assertTrue(Long.parseLong(items.get(first).timeStamp) < Long.parseLong(items.get(first - 1).timeStamp));
    }

    @Test
    public void bothTabsListThePostsCarryingTheWordAndPageOnScroll() {
        open("love");
        assertEquals("love", activity.getSupportActionBar().getTitle());
        // Each tab must have at least one full page of 50 before paging is tested.
        assertTrue(posts.items.size() >= 50 && cards.items.size() >= 50);
        assertCarry("love", posts.items, false);
        assertCarry("love", cards.items, true);
        // The adapters must show the same lists that the fragments hold, so rows added by paging
        // are displayed.
        assertEquals(posts.items.size(), posts.recyclerView.getAdapter().getItemCount());
        assertEquals(cards.items.size(), cards.recyclerView.getAdapter().getItemCount());

        pagesOnScroll(posts.recyclerView, posts.items, () -> posts.loading);
        pagesOnScroll(cards.recyclerView, cards.items, () -> cards.loading);
        assertCarry("love", posts.items, false);
        assertCarry("love", cards.items, true);
        // The posts tab's progress dialog must be closed once both pages have arrived.
        assertFalse(posts.progressDialog.isShowing());
    }

    @Test
    public void tabsMoveThePagerAndReselectingLeavesThePageAsItIs() {
        open("love");
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Tab 0 is the posts tab, titled indexed1, and tab 1 is the card tab, titled title1.
        assertEquals(activity.getString(R.string.indexed1), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.title1), tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        frame();
        assertEquals(1, activity.viewPager.getCurrentItem());

        // Neither tab is a SearchSubsCallback, so a re-selected tab is left where it was.
        cards.recyclerView.scrollToPosition(20);
        frame();
        LinearLayoutManager manager = (LinearLayoutManager) cards.recyclerView.getLayoutManager();
        int shown = manager.findFirstVisibleItemPosition();
        // The scroll must have moved the list off the top, or the re-select check below would
        // prove nothing.
        assertTrue(shown > 0);
        tabs.getTabAt(1).select();
        frame();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(shown, manager.findFirstVisibleItemPosition());
    }

    private TextPostHolder firstCard() {
        // This returns null if no row is bound at position 0. The frame() at the end of open()
        // lays the list out so the row exists.
        return (TextPostHolder) posts.recyclerView.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void tappingAHashtagInACardOpensSearchForThatWord() {
        // Searches a word whose first matching post contains a "#love" hashtag in its body.
        open("ಜೀವನ");
        TextPostHolder card = firstCard();
        Spanned body = (Spanned) card.bodyText.getText();
        ClickableSpan[] spans = body.getSpans(0, body.length(), ClickableSpan.class);
        assertEquals("#love", body.subSequence(body.getSpanStart(spans[0]), body.getSpanEnd(spans[0])).toString());
        // Clicking the span starts another SearchSubsActivity and rewrites all three statics to
        // the tag without its "#".
        spans[0].onClick(card.bodyText);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchSubsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("love", SearchSubsActivity.title);
        assertEquals("love", SearchPostsFragment.section);
        assertEquals("love", LinearFeedFragment.feedPath);
    }

    @Test
    public void textCardCopiesAndSendsItsTextWithoutHashSigns() {
        open("love");
        TextPostHolder card = firstCard();
        String text = posts.items.get(0).text;
        // Copy puts the post's text on the clipboard unchanged, while every send path below
        // removes each "#".
        card.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        card.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text.replace("#", ""), shared.getStringExtra(Intent.EXTRA_TEXT));

        // Each of these buttons sends ACTION_SEND straight to the package at the same index in the
        // packages array, carrying the same stripped text.
        View[] buttons = {card.telButton, card.likeButton, card.commentButton};
        String[] packages = {"com.facebook.orca", "com.whatsapp", "com.twitter.android"};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            assertEquals(text.replace("#", ""), sent.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void aWordNoPostCarriesLeavesBothListsEmptyAndClosesTheDialog() {
        // No post contains this word, so both lists end empty and the progress dialog must still
        // close.
        open("zzqx");
        assertTrue(posts.items.isEmpty());
        assertTrue(cards.items.isEmpty());
        assertFalse(posts.progressDialog.isShowing());
    }

    @Test
    public void offlineTheFirstTabSaysSoAndNothingLoads() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, open() still returns, because neither fragment starts loading.
        // The first tab only shows its toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open("love");
        assertEquals("Please, Check Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(posts.items.isEmpty());
        assertTrue(cards.items.isEmpty());
    }
}
