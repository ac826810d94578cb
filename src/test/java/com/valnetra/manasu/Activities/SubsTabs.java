package com.valnetra.manasu.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.FeedAdapter;
import app.feed.TextPostAdapter;
import app.model.FeedItem;
import com.google.android.material.tabs.TabLayout;
import com.valnetra.manasu1.R;
import testsupport.Idle;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Looks at the Reader and Trend tabs as a user does: the rows shown, a scroll to the end, a pull to refresh. */
final class SubsTabs {
    private SubsTabs() {
    }

    static RecyclerView list(Fragment tab) {
        return tab.getView().findViewById(R.id.recycler_view);
    }

    /** The rows the list's adapter shows. */
    static List<FeedItem> items(Fragment tab) {
        RecyclerView.Adapter<?> a = list(tab).getAdapter();
        return a instanceof FeedAdapter ? ((FeedAdapter) a).items : ((TextPostAdapter) a).items;
    }

    static List<Integer> ids(Fragment tab, int from, int to) {
        List<Integer> ids = new ArrayList<>();
        for (FeedItem item : items(tab).subList(from, to)) {
            ids.add(item.id);
        }
        return ids;
    }

    static void loaded(Fragment tab) {
        Idle.until(() -> {
            try {
                return !tab.getClass().getField("loading").getBoolean(tab) && !items(tab).isEmpty();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The ids of posts.tsv's posts in all the feed tags, newest first, a page of 50 older than the cursor time. */
    static List<Integer> serverPage(long before, String... tags) throws Exception {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/feedserver/posts.tsv"))) {
            String[] f = line.split("\t", -1);
            if (!line.startsWith("#") && Arrays.asList(f[2].split(" ")).containsAll(Arrays.asList(tags))
                    && (before == 0 || Long.parseLong(f[1]) < before)) {
                rows.add(f);
            }
        }
        rows.sort((a, b) -> a[1].equals(b[1]) ? Long.compare(Long.parseLong(b[0]), Long.parseLong(a[0]))
                : Long.compare(Long.parseLong(b[1]), Long.parseLong(a[1])));
        List<Integer> ids = new ArrayList<>();
        for (String[] f : rows.subList(0, Math.min(50, rows.size()))) {
            ids.add(Integer.valueOf(f[0]));
        }
        return ids;
    }

    static void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Scrolls the list to its last row and returns the last row on screen once laid out. */
    static int scrollToEnd(Fragment tab) {
        list(tab).scrollToPosition(items(tab).size() - 1);
        settle(100);
        return ((LinearLayoutManager) list(tab).getLayoutManager()).findLastVisibleItemPosition();
    }

    /** Pulls to refresh; the spinner must stop by itself. Returns the ids listed afterwards. */
    static List<Integer> refresh(Fragment tab) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) tab.getView();
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) tab).onRefresh();
        loaded(tab);
        settle(2000);
        assertFalse(swipe.isRefreshing());
        return ids(tab, 0, items(tab).size());
    }

    /**
     * Scrolls to the end: the next page comes in (a short one at the feed's end) and its last row
     * can be shown (which asks for the page after it, awaited too). Returns the new page's ids.
     */
    static List<Integer> nextPage(Fragment tab) {
        int before = items(tab).size();
        assertEquals(before - 1, scrollToEnd(tab));
        loaded(tab);
        int after = items(tab).size();
        assertTrue(after > before);
        List<Integer> page = ids(tab, before, after);
        assertEquals(after - 1, scrollToEnd(tab));
        loaded(tab);
        return page;
    }

    static long lastTime(Fragment tab) {
        return Long.parseLong(items(tab).get(items(tab).size() - 1).timeStamp);
    }

    /** Presses the toolbar's navigation (up) button. */
    static void pressToolbarBack(androidx.appcompat.widget.Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no navigation button");
    }

    static List<String> tabTitles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    /** Selecting a tab shows its page; re-selecting it scrolls its list back to the top. */
    static void selectAndReselect(TabLayout tabs, androidx.viewpager.widget.ViewPager pager, Fragment tab, int position) {
        loaded(tab);
        tabs.getTabAt(position).select();
        assertEquals(position, pager.getCurrentItem());
        list(tab).scrollToPosition(40);
        settle(100);
        LinearLayoutManager lm = (LinearLayoutManager) list(tab).getLayoutManager();
        assertEquals(40, lm.findLastVisibleItemPosition());
        tabs.getTabAt(position).select();
        settle(3000);
        assertEquals(0, lm.findFirstVisibleItemPosition());
    }
}
