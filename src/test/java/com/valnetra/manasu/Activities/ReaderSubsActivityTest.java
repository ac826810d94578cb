/*
 * Tests for ReaderSubsActivity's three tabs, run against the local feed server. The activity title
 * and the feed category come from static fields that must be set before the activity is built. The
 * SubsTabs helpers then read each tab as a user would see it, and the expected ids come from the
 * server's posts.tsv through serverPage.
 */
package com.valnetra.manasu.Activities;

import static com.valnetra.manasu.Activities.SubsTabs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.valnetra.manasu1.R;
import feedserver.FeedServer;
import testsupport.Idle;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReaderSubsActivityTest {

    /**
     * Starts the feed server if it is not running and sets both statics, then builds and sets up
     * the activity. Passing null for both gives the default title and feed.
     */
    private ReaderSubsActivity start(String title, String category) {
        FeedServer.ensureStarted();
        ReaderSubsActivity.title = title;
        ReaderSubsActivity.category = category;
        return Robolectric.buildActivity(ReaderSubsActivity.class).setup().get();
    }

    private void assertTitles(ReaderSubsActivity activity, String title) {
        assertEquals(title, activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList(title, activity.getString(R.string.title), activity.getString(R.string.indexed)),
                tabTitles(activity.findViewById(R.id.tab_layout)));
    }

    @Test
    public void categoryButtonLaunchListsRefreshesAndPagesEachTab() throws Exception {
        ReaderSubsActivity activity = start("ಜೀವನ", "L");
        assertTitles(activity, "ಜೀವನ");
        List<Fragment> tabs = activity.pagerAdapter.fragments;
        // For each tab index, these are the tags a post needs to appear there. Every tab needs
        // "txt" and the category, and tabs 1 and 2 each add one more tag.
        String[][] feeds = {{"txt", "L"}, {"txt", "L", "anya"}, {"txt", "L", "mira"}};
        for (int i = 0; i < 3; i++) {
            Fragment tab = tabs.get(i);
            loaded(tab);
            List<Integer> first = serverPage(0, feeds[i]);
            assertEquals(first, ids(tab, 0, 50));
            // The second page must be the next 50 server posts older than the timestamp of the
            // last row shown.
            assertEquals(serverPage(lastTime(tab), feeds[i]), nextPage(tab));
            // The row count is taken after paging, for example 50 plus the page just added. A
            // trending tab's refresh must keep exactly that many rows.
            int shown = items(tab).size();
            // AllFeedFragment reloads its first page in place of the list; the trending tabs only
            // stop the spinner.
            List<Integer> refreshed = refresh(tab);
            assertEquals(i == 0 ? first : ids(tab, 0, shown), refreshed);
            assertEquals(i == 0 ? 50 : shown, refreshed.size());
        }
    }

    @Test
    public void defaultsShowPreethiAndBagalePosts() throws Exception {
        // With both statics null, the title falls back to the default and the feeds use the
        // "bagale" tag.
        ReaderSubsActivity activity = start(null, null);
        assertTitles(activity, "ಪ್ರೀತಿ");
        String[][] feeds = {{"txt", "bagale"}, {"txt", "bagale", "anya"}, {"txt", "bagale", "mira"}};
        for (int i = 0; i < 3; i++) {
            Fragment tab = activity.pagerAdapter.fragments.get(i);
            loaded(tab);
            assertEquals(serverPage(0, feeds[i]), ids(tab, 0, 50));
        }
    }

    @Test
    public void selectingATabShowsItAndReselectingScrollsToTop() {
        ReaderSubsActivity activity = start("ಜೀವನ", "L");
        // Uses tab index 2, and selectAndReselect waits until that tab has loaded before selecting
        // it.
        selectAndReselect(activity.findViewById(R.id.tab_layout), activity.viewPager, activity.pagerAdapter.fragments.get(2), 2);
    }

    @Test
    public void toolbarBackClosesTheScreen() {
        ReaderSubsActivity activity = start("ಜೀವನ", "L");
        pressToolbarBack(activity.findViewById(R.id.toolbar));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refreshTimerAsksForAnInterstitial() {
        ReaderSubsActivity activity = start("ಜೀವನ", "L");
        // Polls the looper until the activity's refresh timer has created an interstitial. No
        // assertion is needed, because Idle.until fails if this never happens.
        Idle.until(() -> activity.interstitialAd != null);
    }
}
