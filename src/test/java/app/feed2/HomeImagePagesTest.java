/*
 * Setup builds MainActivity and waits until each page holds a full first page. The helpers find a
 * page's fragment by its exact class among the pager's pages and read its items straight from its
 * ImageAdapter. The ids are compared with what the server returns for the request each page should
 * make, and with each page's feed tag in posts.tsv. Pull to refresh goes through the fragment's
 * listener and tab reselection through the tab layout. PAGES, shapes and tags are indexed in the
 * same order.
 */
package app.feed2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.ImageAdapter;
import app.model.FeedItem;

import com.valnetra.manasu.Activities.MainActivity;
import com.valnetra.manasu1.R;

import feedserver.FeedServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Idle;

/**
 * The four image pages of the home pager (ImageFeedFragment, PhotoFeedFragment,
 * StaggeredFeedFragment, FreshImagesFragment), reached through MainActivity's pager. Each test
 * runs its job on every page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeImagePagesTest {

    /**
     * Order matters: index i here lines up with shapes[i] and tags[i] in the tests.
     */
    private static final List<Class<? extends Fragment>> PAGES = List.of(ImageFeedFragment.class,
            PhotoFeedFragment.class, StaggeredFeedFragment.class, FreshImagesFragment.class);

    private MainActivity activity;

    @Before
    public void startHome() {
        FeedServer.ensureStarted();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Class<? extends Fragment> page : PAGES) {
            // Every test reads the pages' items, so setup waits until each page has at least a
            // full page.
            Idle.until(() -> items(page).size() >= FeedServer.PAGE_SIZE);
        }
    }

    @Test
    public void eachPageListsItsOwnFeedNewestFirst() throws Exception {
        // gaps.md D1 (kD, r=5), D3 (kchD, r=1 and r=7) and D4 (fresh script, no r)
        String kD = "kD" + s(R.string.TAG_pt) + "yr" + s(R.string.TAG_IMGNFRSH);
        String kchD = "kchD" + s(R.string.TAG_pt) + "yr" + s(R.string.TAG_IMGNFRSH);
        String fresh = s(R.string.TAG_kp) + s(R.string.TAG_IMGFRESH) + "yr" + s(R.string.TAG_IMGNFRSH);
        String[][] shapes = {{kD, "&r=5"}, {kchD, "&r=1"}, {kchD, "&r=7"}, {fresh, ""}};
        List<List<Integer>> shown = new ArrayList<>();
        for (int i = 0; i < PAGES.size(); i++) {
            Class<? extends Fragment> page = PAGES.get(i);
            String name = page.getSimpleName();
            List<Integer> ids = ids(items(page));
            // The first-page request of page i: a resource prefix, the page's shape, a key
            // resource, the fixed 0&ydir=0 and the page's r parameter, if any; serverIds fetches
            // it directly.
            String newest = s(R.string.itsvibrant) + shapes[i][0] + s(R.string.ramkey) + "0&ydir=0" + shapes[i][1];
            assertEquals(name, serverIds(newest), ids);
            assertNewestFirstWithoutRepeats(name, items(page));
            // No page may show the same id list as any page checked before it.
            for (List<Integer> other : shown) {
                assertNotEquals(name, other, ids);
            }
            shown.add(ids);
        }
    }

    @Test
    public void scrollingToTheEndAppendsTheNextOlderPage() throws Exception {
        String[] tags = {"r5", "k1", "k7", "fr"}; // the feed tags in posts.tsv of the shapes above
        for (int i = 0; i < PAGES.size(); i++) {
            Class<? extends Fragment> page = PAGES.get(i);
            scrollToEnd(page);
            List<Integer> feed = MainFeedFragmentTest.feedIds(tags[i]);
            // Two pages after one scroll, or fewer when the feed is shorter: with a page size of
            // 20 and a 30-item feed, all 30 ids.
            List<Integer> expected = feed.subList(0, Math.min(2 * FeedServer.PAGE_SIZE, feed.size()));
            assertEquals(page.getSimpleName(), expected, ids(items(page)));
            // The adapter's count must equal the expected ids, so it shows no rows beyond the
            // items.
            assertEquals(page.getSimpleName(), expected.size(), list(page).getAdapter().getItemCount());
        }
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() {
        for (Class<? extends Fragment> page : PAGES) {
            List<Integer> first = ids(items(page));
            scrollToEnd(page);
            // a list is pulled to refresh from its top
            list(page).scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            SwipeRefreshLayout swipe = (SwipeRefreshLayout) fragment(page).getView();
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) fragment(page)).onRefresh();
            // The reload replaces the two loaded pages with just the first page again.
            Idle.until(() -> items(page).size() == first.size());
            assertEquals(page.getSimpleName(), first, ids(items(page)));
            // Lets delayed work run before the spinner is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            assertFalse(page.getSimpleName(), swipe.isRefreshing());
        }
    }

    @Test
    public void reselectingItsTabScrollsToTheTop() {
        for (Class<? extends Fragment> page : PAGES) {
            // The page's tab index is its position in the pager's pages list.
            int tab = activity.pagerAdapter.pages.indexOf(fragment(page));
            // The first select makes the page current; selecting the same tab again below is a
            // reselect, which must scroll the list back to its top.
            activity.tabLayout.getTabAt(tab).select();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Scrolls 5000 pixels down so that the first visible row is past 0.
            list(page).scrollBy(0, 5000);
            assertTrue(page.getSimpleName(), firstVisible(page) > 0);
            activity.tabLayout.getTabAt(tab).select();
            // Five seconds leave time for a smooth scroll to reach the top.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(page.getSimpleName(), 0, firstVisible(page));
        }
    }

    /** Shows the last item; the page's scroll listener then asks for the next page. */
    private void scrollToEnd(Class<? extends Fragment> page) {
        // Returns only after the item count has grown past its old size, meaning the next page has
        // been appended.
        int size = items(page).size();
        list(page).scrollToPosition(size - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Idle.until(() -> items(page).size() > size);
    }

    private static void assertNewestFirstWithoutRepeats(String page, List<FeedItem> items) {
        // The ids are unique when a set of them is as large as the list.
        assertEquals(page, items.size(), new HashSet<>(ids(items)).size());
        for (int i = 1; i < items.size(); i++) {
            // Stamps must strictly decrease, so two equal stamps also fail.
            assertTrue(page + " at " + i, Long.parseLong(items.get(i - 1).timeStamp) > Long.parseLong(items.get(i).timeStamp));
        }
    }

    private Fragment fragment(Class<? extends Fragment> page) {
        for (Fragment f : activity.pagerAdapter.pages) {
            if (f.getClass() == page) {
                return f;
            }
        }
        // Fails the test when no pager page has exactly this class; a subclass does not match.
        throw new AssertionError(page.getSimpleName() + " is not a home page");
    }

    private RecyclerView list(Class<? extends Fragment> page) {
        return fragment(page).getView().findViewById(R.id.recycler_view);
    }

    private List<FeedItem> items(Class<? extends Fragment> page) {
        // Reads the items from the list's adapter, so the checks see exactly what the list binds.
        return ((ImageAdapter) list(page).getAdapter()).items;
    }

    private int firstVisible(Class<? extends Fragment> page) {
        int[] first = ((StaggeredGridLayoutManager) list(page).getLayoutManager()).findFirstVisibleItemPositions(null);
        // Reads spans 0 and 1 and takes the smaller first-visible position, which is 0 only when
        // the top row shows.
        return Math.min(first[0], first[1]);
    }

    private String s(int res) {
        return activity.getString(res);
    }

    private static List<Integer> ids(List<FeedItem> items) {
        List<Integer> ids = new ArrayList<>();
        for (FeedItem item : items) {
            ids.add(item.id);
        }
        return ids;
    }

    private static List<Integer> serverIds(String url) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Reads the whole response body before parsing it.
        try (InputStream in = new URL(url).openStream()) {
            in.transferTo(body);
        }
        JSONArray feed = new JSONObject(body.toString(StandardCharsets.UTF_8.name())).getJSONArray("feed");
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < feed.length(); i++) {
            // The "feed" array holds ids as strings; they are parsed to compare with FeedItem.id.
            ids.add(Integer.valueOf(feed.getJSONObject(i).getString("id")));
        }
        return ids;
    }
}
