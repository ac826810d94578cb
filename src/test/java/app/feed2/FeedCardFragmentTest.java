/*
 * Checks the home pager's text-post page, a FeedCardFragment fed by the local feed server, against
 * the server's stub data in stubs/feedserver/posts.tsv. homeTextPage builds MainActivity and waits
 * until that page holds its first page of items. recentPosts reads the expected order straight
 * from the TSV file. The tests cover the first 50 posts with their relative dates, pull to
 * refresh, and loading the next page when the list reaches its end.
 */
package app.feed2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.format.DateUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.feed.TextPostHolder;
import app.model.FeedItem;

import com.valnetra.manasu.Activities.MainActivity;

import feedserver.FeedServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class FeedCardFragmentTest {

    /** The home page FeedCardFragment, once its first page has arrived. */
    public static FeedCardFragment homeTextPage() {
        FeedServer.ensureStarted();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FeedCardFragment page = null;
        // There is no break, so if several pager pages were FeedCardFragments the last one would
        // be used.
        for (Fragment f : activity.pagerAdapter.pages) {
            if (f instanceof FeedCardFragment) {
                page = (FeedCardFragment) f;
            }
        }
        FeedCardFragment p = page;
        // Stops waiting either when items arrive or when loading ends empty, so an empty first
        // load falls through to the retry below instead of hanging.
        Idle.until(() -> p.items.size() > 0 || !p.loading);
        if (p.items.isEmpty()) { // the port was held by another test JVM's server, which has gone
            FeedServer.ensureStarted();
            p.onRefresh();
            Idle.until(() -> p.items.size() > 0);
        }
        // A short idle lets the list lay out its first rows so their view holders can be looked
        // up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return p;
    }

    /** The server's recent text posts ("rc"), newest first: id, timeStamp, feeds, name, status. */
    private static List<String[]> recentPosts() throws Exception {
        // The limit -1 keeps trailing empty columns, and padding with spaces makes rc match only
        // as a whole token, so "rc k1" counts and "src" does not; rows are then sorted by
        // timeStamp, newest first.
        return Files.readAllLines(Paths.get("stubs/feedserver/posts.tsv")).stream()
                .map(l -> l.split("\t", -1)).filter(f -> (" " + f[2] + " ").contains(" rc "))
                .sorted((a, b) -> Long.compare(Long.parseLong(b[1]), Long.parseLong(a[1])))
                .collect(Collectors.toList());
    }

    @Test
    public void listsRecentPostsWithRelativeDates() throws Exception {
        FeedCardFragment page = homeTextPage();
        List<String[]> posts = recentPosts();
        // The first page holds 50 posts.
        assertEquals(50, page.items.size());
        for (int i = 0; i < 50; i++) {
            assertEquals(posts.get(i)[0], String.valueOf(page.items.get(i).id));
        }
        TextPostHolder card = (TextPostHolder) page.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(posts.get(0)[3], card.titleText.getText().toString());
        assertEquals(posts.get(0)[4], card.bodyText.getText().toString());
        assertEquals(DateUtils.getRelativeTimeSpanString(Long.parseLong(posts.get(0)[1]),
                System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS).toString(), card.dateText.getText().toString());
    }

    @Test
    public void refreshReloadsTheFirstPageAndStopsTheSpinner() {
        FeedCardFragment page = homeTextPage();
        FeedItem newest = page.items.get(0);
        // With the newest item removed, the wait below can only end after a real reload has put it
        // back.
        page.items.remove(0);
        page.adapter.notifyDataSetChanged();
        page.swipeRefresh.setRefreshing(true);
        page.onRefresh();
        Idle.until(() -> page.items.size() == 50 && page.items.get(0).id == newest.id);
        // Lets the refresh callback and any delayed spinner update run before the spinner is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(page.swipeRefresh.isRefreshing());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        FeedCardFragment page = homeTextPage();
        // Row 49 is the last of the first page; showing it triggers the request for the next one.
        page.recyclerView.scrollToPosition(49);
        List<String[]> posts = recentPosts();
        // Capped at 100, two pages: with 73 recent posts the list ends at 73 rows.
        int shown = Math.min(100, posts.size());
        Idle.until(() -> page.items.size() == shown);
        for (int i = 50; i < shown; i++) {
            assertEquals(posts.get(i)[0], String.valueOf(page.items.get(i).id));
        }
        page.recyclerView.scrollToPosition(50);
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = ((TextPostHolder) page.recyclerView.findViewHolderForAdapterPosition(50)).titleText;
        assertEquals(posts.get(50)[3], title.getText().toString());
    }
}
