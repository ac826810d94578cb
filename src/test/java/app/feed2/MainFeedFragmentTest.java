/*
 * Runs MainActivity under Robolectric against the local feed server and checks the home feed page:
 * first load, card binding, short-link rewriting, pull-to-refresh, paging, offline start and
 * scroll-to-top on tab reselect. Expected ids are not taken from the app but read straight from
 * stubs/feedserver/posts.tsv by feedIds, so every assertion compares the fragment's list with the
 * file's order. page() stores the found pager index in the static tab field, and start() reads it
 * right after, so page() must run before any tab is selected. The server is started before each
 * test so the fragment always has something to fetch.
 */
package app.feed2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.feed.ImageAdapter;
import app.model.FeedItem;

import com.valnetra.manasu.Activities.MainActivity;
import com.valnetra.manasu1.R;

import feedserver.FeedServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import testsupport.Idle;

/** MainFeedFragment as the home screen's first page, fed by the feed server stand-in (r=1). */
@RunWith(RobolectricTestRunner.class)
public class MainFeedFragmentTest {
    private MainActivity activity;
    private MainFeedFragment page;
    /**
     * Static so that page(), which other test classes may call, can record the index; it holds the
     * pager position of the last MainFeedFragment found.
     */
    private static int tab;

    /** Ids of the server's r=1 posts, newest first. */
    static List<Integer> feedIds() throws Exception {
        return feedIds("r1");
    }

    /** Ids of the server's posts in a feed tag, newest first. */
    static List<Integer> feedIds(String tag) throws Exception {
        List<long[]> posts = new ArrayList<>();
        // Each row is tab-separated with the id in column 0, the sort time in column 1 and
        // space-separated tags in column 2; the -1 limit keeps trailing empty fields, and rows
        // starting with # are comments that are skipped before f[2] is read.
        for (String line : Files.readAllLines(Paths.get("stubs/feedserver/posts.tsv"))) {
            String[] f = line.split("\t", -1);
            // Padding both sides with spaces matches whole tags only, so tag "r1" matches the tags
            // "a r1 b" but not "r10".
            if (!line.startsWith("#") && (" " + f[2] + " ").contains(" " + tag + " ")) {
                posts.add(new long[] {Long.parseLong(f[1]), Long.parseLong(f[0])});
            }
        }
        // Newest first: descending time, and for equal times descending id, so rows (id 2, time
        // 5), (id 7, time 5), (id 1, time 9) come out as ids 1, 7, 2.
        posts.sort((a, b) -> a[0] != b[0] ? Long.compare(b[0], a[0]) : Long.compare(b[1], a[1]));
        List<Integer> ids = new ArrayList<>();
        for (long[] p : posts) {
            ids.add((int) p[1]);
        }
        return ids;
    }

    /**
     * Keeps list order, so assertEquals on two id lists checks order as well as membership.
     */
    static List<Integer> ids(List<FeedItem> items) {
        List<Integer> ids = new ArrayList<>();
        for (FeedItem item : items) {
            ids.add(item.id);
        }
        return ids;
    }

    @Before
    public void startServer() {
        FeedServer.ensureStarted();
    }

    private void start() {
        // setup() takes the activity through create, start, resume and visible, so the pager and
        // its pages exist before page() looks at them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = page(activity);
        // Selecting the tab and then idling the main looper lets the page switch and any posted
        // work finish before the test reads the list.
        activity.tabLayout.getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home page MainFeedFragment, found in the pager; its tab index is kept in tab. */
    public static MainFeedFragment page(MainActivity activity) {
        // The loop body is empty because the condition does the work: it scans positions from 0
        // upward and leaves tab at the first MainFeedFragment.
        for (tab = 0; !(activity.pagerAdapter.getItem(tab) instanceof MainFeedFragment); tab++) {
        }
        return (MainFeedFragment) activity.pagerAdapter.getItem(tab);
    }

    private void startAndLoad() {
        start();
        // Waits for the first page of posts, since loading is asynchronous and start() alone may
        // return with an empty list.
        Idle.until(() -> page.items.size() > 0);
    }

    @Test
    public void listsTheNewestPostsInImageCards() throws Exception {
        startAndLoad();
        assertEquals(activity.getResources().getStringArray(R.array.main_tabs)[tab], activity.tabLayout.getTabAt(tab).getText());
        // A full first page is the 50 newest r1 posts in the same order as the file's sort.
        assertEquals(feedIds().subList(0, 50), ids(page.items));

        FeedItem first = page.items.get(0);
        ImageAdapter.ImageViewHolder card = (ImageAdapter.ImageViewHolder) page.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(first.text, card.postText.getText().toString());
        assertEquals(first.name, card.postTitle.getText().toString());
        // The card shows the post time relative to now at second resolution, so the expectation is
        // built with the same call.
        assertEquals(DateUtils.getRelativeTimeSpanString(Long.parseLong(first.timeStamp), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS).toString(),
                card.postDate.getText().toString());
        // Waits for the image to be decoded into a bitmap before checking the buttons that belong
        // to a loaded image card.
        Idle.until(() -> card.feedImage.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, card.saveButton.getVisibility());
        // texts of 50 characters or fewer on an image post: no copy button
        assertEquals(first.text.length() <= 50 ? View.GONE : View.VISIBLE, card.copyButton.getVisibility());
    }

    @Test
    public void shortLinksInTheTextAreRewrittenAndHidden() {
        startAndLoad();
        FeedItem post = page.items.get(0);
        // Replaces the first post's text in the model and rebinds only row 0, so the adapter's
        // handling of the old short link is what gets tested.
        post.text = "ನಮಸ್ಕಾರ " + activity.getString(R.string.prevShortLink);
        page.adapter.notifyItemChanged(0);
        shadowOf(Looper.getMainLooper()).idle();
        ImageAdapter.ImageViewHolder card = (ImageAdapter.ImageViewHolder) page.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("ನಮಸ್ಕಾರ ", card.postText.getText().toString());
        // Binding changes the model as well as the view: the shown text loses the link, while the
        // item's own text has the old link swapped for appShortLink.
        assertEquals("ನಮಸ್ಕಾರ " + activity.getString(R.string.appShortLink), post.text);
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() throws Exception {
        startAndLoad();
        // Removing the 20 newest posts means only a real reload can bring the list back;
        // notifyDataSetChanged keeps the adapter in step with the trimmed list.
        page.items.subList(0, 20).clear();
        page.adapter.notifyDataSetChanged();
        page.refreshLayout.setRefreshing(true);
        page.onRefresh();
        // Waiting for exactly 50 shows the list was replaced; had the page been appended to the 30
        // left, the size would have passed 50.
        Idle.until(() -> page.items.size() == 50);
        assertEquals(feedIds().subList(0, 50), ids(page.items));
        // Advances the main looper clock by two seconds so any delayed stop of the refresh spinner
        // has run before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(page.refreshLayout.isRefreshing());
    }

    @Test
    public void scrollingToTheEndAppendsTheNextOlderPage() throws Exception {
        startAndLoad();
        // Bringing the last row of the first page into view is what triggers the request for older
        // posts.
        page.recyclerView.scrollToPosition(49);
        Idle.until(() -> page.items.size() > 50);
        // the second page is the rest of the feed, or 50 more
        List<Integer> feed = feedIds();
        // With 73 matching posts the expected list is all 73; with 140 it is the first 100.
        List<Integer> expected = feed.subList(0, Math.min(100, feed.size()));
        assertEquals(expected, ids(page.items));
        // The adapter count equals the list size, so no extra row is left behind after the append.
        assertEquals(expected.size(), page.adapter.getItemCount());
    }

    @Test
    public void withoutNetworkNothingLoadsUntilARefreshOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline to code that asks the ConnectivityManager.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        // Twenty rounds of 100 ms looper time with short real sleeps give both posted tasks and
        // background threads time to act, so an empty list afterwards means nothing was fetched.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertTrue(page.items.isEmpty());
        assertFalse(page.loading);

        // Restores a connected Wi-Fi network; the manual refresh must then load a full first page.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        page.onRefresh();
        Idle.until(() -> page.items.size() == 50);
    }

    @Test
    public void reselectingTheTabScrollsToTheTop() {
        startAndLoad();
        // Scrolls 4000 pixels down so the first visible position is well past the top before the
        // tab is reselected.
        page.recyclerView.scrollBy(0, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(firstVisible() >= 10);
        // Selecting the tab that is already selected is a reselect, which should send the list
        // back to the top.
        activity.tabLayout.getTabAt(tab).select();
        // Polls up to 100 times at 100 ms of looper time, about ten simulated seconds, because the
        // scroll back may be animated.
        for (int i = 0; i < 100 && page.recyclerView.canScrollVertically(-1); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(page.recyclerView.canScrollVertically(-1));
        assertEquals(0, firstVisible());
    }

    /** The first position shown in either column. */
    private int firstVisible() {
        // Passing null lets the staggered grid manager allocate the array itself; reading indexes
        // 0 and 1 relies on the grid having two columns.
        int[] first = ((StaggeredGridLayoutManager) page.recyclerView.getLayoutManager()).findFirstVisibleItemPositions(null);
        return Math.min(first[0], first[1]);
    }
}
