/*
 * Opens ImagesSubsActivity through the testsupport.ImagesScreen helpers and compares each of its
 * three tab lists with the ids the feed server returns for the request that tab makes. firstPages
 * gives the first-page request path of each tab for a category, and the paging test builds the
 * older-page path from it by rewriting id and ydir. The tabs are served by three fragment classes,
 * so loading() dispatches to the matching static isLoading. Each test loops over categories and
 * opens a fresh screen per category.
 */
package com.valnetra.manasu.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static testsupport.ImagesScreen.ids;
import static testsupport.ImagesScreen.items;
import static testsupport.ImagesScreen.list;
import static testsupport.ImagesScreen.open;
import static testsupport.ImagesScreen.serverIds;
import static testsupport.ImagesScreen.start;
import static testsupport.ImagesScreen.tab;
import static testsupport.ImagesScreen.until;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed2.CategoryFeedFragment;
import app.feed2.ImageListFragment;
import app.feed2.SubsFeedFragment;
import app.model.FeedItem;

import com.google.android.material.tabs.TabLayout;
import com.valnetra.manasu1.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ImagesSubsActivityTest {
    /**
     * Common query suffix; ydir=0 asks for the newest page and is switched to ydir=1 for older
     * ones.
     */
    private static final String TAIL = "&pkg=com.valnetra.manasu1&ydir=0";

    /** First page of each tab on the feed server: gaps.md D5 and D2 for a category code, else D1. */
    private static String[] firstPages(String category) {
        // The two DP categories use one path with r codes 3, 2, 2 and 7, 6, 6 for the three tabs;
        // any other category gets its category image path on tab 0 and one shared path on tabs 1
        // and 2, so category X gives "dp/imgcatTyrimg.php?id=0&cat=X" plus TAIL on tab 0.
        switch (category) {
            case "Trending DP":
                return new String[]{d1(3), d1(2), d1(2)};
            case "Popular DP":
                return new String[]{d1(7), d1(6), d1(6)};
            default:
                String d2 = "kDpicyrcat.php?id=0" + TAIL + "&r=2&cat=" + category;
                return new String[]{"dp/imgcatTyrimg.php?id=0&cat=" + category + TAIL, d2, d2};
        }
    }

    private static String d1(int r) {
        return "kDpicyrimg.php?id=0" + TAIL + "&r=" + r;
    }

    /**
     * Each fragment class keeps its own loading state, read through a static accessor; anything
     * that is neither of the first two classes is cast to ImageListFragment.
     */
    private static boolean loading(Fragment f) {
        return f instanceof CategoryFeedFragment ? CategoryFeedFragment.isLoading((CategoryFeedFragment) f)
                : f instanceof SubsFeedFragment ? SubsFeedFragment.isLoading((SubsFeedFragment) f)
                : ImageListFragment.isLoading((ImageListFragment) f);
    }

    @Test
    public void titleThreeTabsAndEachTabListsTheServersPostsForTheCategory() {
        Context app = RuntimeEnvironment.getApplication();
        // The first row opens the screen without a category, which must fall back to the Romantic
        // title and the romCat category.
        String[][] buttons = {{null, null}, {app.getString(R.string.AtCat), app.getString(R.string.Attitude)},
                {"Trending DP", "Trending DP"}, {"Popular DP", "Popular DP"}};
        for (String[] button : buttons) {
            ImagesSubsActivity activity = open(button[0], button[1]);
            String title = button[1] == null ? app.getString(R.string.Romantic) : button[1];
            String category = button[0] == null ? app.getString(R.string.romCat) : button[0];
            assertEquals(title, activity.getSupportActionBar().getTitle());
            TabLayout tabs = activity.findViewById(R.id.tab_layout);
            assertEquals(3, tabs.getTabCount());
            // Tab 0 is named after the screen title; tabs 1 and 2 always use the same two strings.
            String[] names = {title, app.getString(R.string.dble), app.getString(R.string.triple)};
            String[] pages = firstPages(category);
            for (int i = 0; i < 3; i++) {
                assertEquals(names[i], tabs.getTabAt(i).getText().toString());
                List<FeedItem> items = items(tab(activity, i));
                // Waits for the tab's first page, then the ids must equal the server's answer for
                // that tab's path in order.
                until(() -> !items.isEmpty());
                assertEquals(category + " tab " + i, serverIds(pages[i]), ids(items));
                for (FeedItem item : items) { // an image screen: pictures only
                    assertFalse(category + " tab " + i, item.imageUrl.isEmpty());
                }
            }
            CategoryFeedFragment first = (CategoryFeedFragment) tab(activity, 0);
            // Once loaded, the first tab must not still show a progress dialog.
            assertFalse(first.progressDialog != null && first.progressDialog.isShowing());
            tabs.getTabAt(2).select();
            assertEquals(2, activity.viewPager.getCurrentItem());
        }
    }

    @Test
    public void scrollingAppendsTheNextOlderPageAndPullToRefreshReloads() {
        for (String category : new String[]{null, "Trending DP", "Popular DP"}) {
            ImagesSubsActivity activity = open(category, category);
            String[] pages = firstPages(category == null ? activity.getString(R.string.romCat) : category);
            for (int i = 0; i < 3; i++) {
                Fragment f = tab(activity, i);
                List<FeedItem> items = items(f);
                until(() -> items.size() == 50);
                List<Integer> first = ids(items);
                FeedItem last = items.get(49);
                // The category text feed pages by id, the others by timeStamp.
                String cursor = category == null && i == 0 ? String.valueOf(last.id) : last.timeStamp;
                String older = pages[i].replace("id=0", "id=" + cursor).replace("ydir=0", "ydir=1");
                List<Integer> next = serverIds(older); // the rest of the feed, or 50 more
                list(f).scrollToPosition(49);
                until(() -> items.size() == 50 + next.size());
                List<Integer> all = ids(items);
                // Comparing the size with a set of the same ids proves the append added no
                // repeats.
                assertEquals(all.size(), new HashSet<>(all).size());
                assertEquals(category + " tab " + i, next, all.subList(50, all.size()));

                // Tapping the shown tab again scrolls its list back to the top.
                TabLayout tabs = activity.findViewById(R.id.tab_layout);
                // The first select makes tab i current if it was not; the second is then a
                // reselect, which scrolls the list back to the top.
                tabs.getTabAt(i).select();
                tabs.getTabAt(i).select();
                until(() -> !list(f).canScrollVertically(-1));
                SwipeRefreshLayout swipe = (SwipeRefreshLayout) f.getView();
                // Acts like a swipe: the spinner is set and the listener called directly; the list
                // must come back to the same 50 ids with the spinner off.
                swipe.setRefreshing(true);
                ((SwipeRefreshLayout.OnRefreshListener) f).onRefresh();
                until(() -> items.size() == 50 && !swipe.isRefreshing());
                assertEquals(first, ids(items));
            }
        }
    }

    @Test
    public void comingBackToTheScreenKeepsEachListWithoutRepeats() {
        for (String category : new String[]{null, "Trending DP", "Popular DP"}) {
            // start keeps the controller so the test can drive the lifecycle after the lists load.
            ActivityController<ImagesSubsActivity> controller = start(category, category);
            List<List<Integer>> shown = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                List<FeedItem> items = items(tab(controller.get(), i));
                until(() -> items.size() == 50);
                shown.add(ids(items));
            }
            // As when an opened image is closed again.
            controller.pause().resume();
            for (int i = 0; i < 3; i++) {
                Fragment f = tab(controller.get(), i);
                // After resume, waits for any reload to end and then expects each tab to hold
                // exactly the ids it held before the pause.
                until(() -> !loading(f));
                assertEquals(category + " tab " + i, shown.get(i), ids(items(f)));
            }
        }
    }
}
