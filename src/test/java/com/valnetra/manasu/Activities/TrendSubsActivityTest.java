/*
 * Tests for TrendSubsActivity in its Trending and Popular modes and with its defaults, run against
 * the local feed server. The tag name and feed type are statics set before the activity is built.
 * start() returns the controller so one test can pause and resume the screen. tabs() checks the
 * title and tab labels and waits for every tab to load before a test reads rows. Expected ids come
 * from serverPage, and the shared SubsTabs helpers do the paging and refreshing.
 */
package com.valnetra.manasu.Activities;

import static com.valnetra.manasu.Activities.SubsTabs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import app.feed2.TrendCategoryFragment;
import com.valnetra.manasu1.R;
import feedserver.FeedServer;
import testsupport.Idle;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TrendSubsActivityTest {

    private ActivityController<TrendSubsActivity> start(String tagName, String feedType) {
        FeedServer.ensureStarted();
        TrendSubsActivity.tagName = tagName;
        TrendSubsActivity.feedType = feedType;
        return Robolectric.buildActivity(TrendSubsActivity.class).setup();
    }

    private List<Fragment> tabs(TrendSubsActivity activity, String title) {
        assertEquals(title, activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList(title, activity.getString(R.string.title), activity.getString(R.string.indexed)),
                tabTitles(activity.findViewById(R.id.tab_layout)));
        for (Fragment tab : activity.pagerAdapter.fragments) {
            loaded(tab);
        }
        return activity.pagerAdapter.fragments;
    }

    @Test
    public void trendingListsRefreshesAndPagesEachTabsFeedTag() throws Exception {
        // In Trending mode, each tab lists posts that carry both "txt" and its own tag, given by
        // the tab's index in tags.
        List<Fragment> tabs = tabs(start("All", "Trending").get(), "Trending");
        String[] tags = {"orin", "lumi", "essa"};
        for (int i = 0; i < 3; i++) {
            Fragment tab = tabs.get(i);
            List<Integer> first = serverPage(0, "txt", tags[i]);
            assertEquals(first, ids(tab, 0, 50));
            assertEquals(serverPage(lastTime(tab), "txt", tags[i]), nextPage(tab));
            int shown = items(tab).size();
            assertEquals(shown, refresh(tab).size()); // a trending tab only stops the spinner
        }
    }

    @Test
    public void popularListsThePagedFeedOnEachTab() throws Exception {
        // In Popular mode, every tab shows the same "sp" feed, so one expected first page serves
        // all three.
        List<Fragment> tabs = tabs(start("All", "Popular").get(), "Popular");
        List<Integer> first = serverPage(0, "sp");
        for (Fragment tab : tabs) {
            assertEquals(first, ids(tab, 0, 50));
            // The paged feed's scroll listeners ask for page 0 again (gaps.md D6).
            assertEquals(first, nextPage(tab));
            int shown = items(tab).size();
            List<Integer> refreshed = refresh(tab);
            // The first tab puts the refreshed page on top of what it had; the others replace it.
            assertEquals(first, refreshed.subList(0, 50));
            // For example, if 100 rows were shown before the refresh, the first tab ends with 150
            // rows and each other tab with 50.
            assertEquals(tab instanceof TrendCategoryFragment ? shown + 50 : 50, refreshed.size());
        }
    }

    @Test
    public void defaultsShowPreethiAndThePagedFeed() throws Exception {
        // With null statics, the title falls back to the default and TrendCategoryFragment's
        // static category is set to "tarven".
        List<Fragment> tabs = tabs(start(null, null).get(), "ಪ್ರೀತಿ");
        assertEquals("tarven", TrendCategoryFragment.category);
        for (Fragment tab : tabs) {
            assertEquals(serverPage(0, "sp"), ids(tab, 0, 50));
        }
    }

    @Test
    public void reselectingATrendTabScrollsItToTop() {
        TrendSubsActivity activity = start("All", "Trending").get();
        // Uses tab 1, the first tab that is not selected at start, so the select call really moves
        // the pager.
        selectAndReselect(activity.findViewById(R.id.tab_layout), activity.viewPager, activity.pagerAdapter.fragments.get(1), 1);
    }

    @Test
    public void comingBackReloadsTheFirstTabIntoTheListItShows() throws Exception {
        ActivityController<TrendSubsActivity> controller = start("All", "Popular");
        Fragment tab = tabs(controller.get(), "Popular").get(0);
        // Pausing and resuming makes the first tab load its feed again, so loaded() waits for that
        // reload to finish.
        controller.pause().resume();
        loaded(tab);
        // The reload goes into the list the adapter shows, so the next page shows too.
        assertEquals(serverPage(0, "sp"), ids(tab, 0, 50));
        assertEquals(serverPage(0, "sp"), nextPage(tab));
    }

    @Test
    public void toolbarBackClosesTheScreen() {
        TrendSubsActivity activity = start("All", "Trending").get();
        pressToolbarBack(activity.findViewById(R.id.toolbar));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refreshTimerAsksForAnInterstitial() {
        TrendSubsActivity activity = start("All", "Trending").get();
        Idle.until(() -> activity.interstitialAd != null);
    }
}
