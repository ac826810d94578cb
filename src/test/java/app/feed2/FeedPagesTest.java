/*
 * Builds every feed screen against the local feed server and runs two checks on each fragment
 * whose view holds R.id.recycler_view. The screens read their section and path from static fields,
 * so screens sets those before building each activity. The first check scrolls a list to its last
 * row and records the adapter's first insert. That insert must start at the old row count and
 * cover exactly the rows added. The second check detaches and reattaches each list and requires
 * the remade view to be a SwipeRefreshLayout holding the list, while the other lists stay in the
 * layout.
 */
package app.feed2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valnetra.manasu.Activities.ImagesSubsActivity;
import com.valnetra.manasu.Activities.MainActivity;
import com.valnetra.manasu.Activities.ReaderSubsActivity;
import com.valnetra.manasu.Activities.SearchSubsActivity;
import com.valnetra.manasu.Activities.TrendSubsActivity;
import com.valnetra.manasu.Activities.nameActivity;
import com.valnetra.manasu.Frag.nameFragment;
import com.valnetra.manasu1.R;

import feedserver.FeedServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Idle;

/** The feed lists of every screen: the home pager, Reader, Trend, Search, Images and the name list. */
@RunWith(RobolectricTestRunner.class)
public class FeedPagesTest {

    @Before
    public void startServer() {
        // Each screen asks for its first page while it is built, so the server must already be up.
        FeedServer.ensureStarted();
    }

    private static List<FragmentActivity> screens(boolean withNameList) {
        ReaderSubsActivity.title = "ಜೀವನ";
        ReaderSubsActivity.category = "L";
        TrendSubsActivity.tagName = "All";
        TrendSubsActivity.feedType = "Trending";
        // A chained assignment: all three fields are set to "love".
        SearchSubsActivity.title = SearchPostsFragment.section = LinearFeedFragment.feedPath = "love";
        ImagesSubsActivity.category = ImagesSubsActivity.categoryTitle = "Popular DP";
        nameFragment.sortOrder = "Trending";
        List<Class<? extends FragmentActivity>> types = new ArrayList<>(List.of(MainActivity.class, ReaderSubsActivity.class,
                TrendSubsActivity.class, SearchSubsActivity.class, ImagesSubsActivity.class));
        // The name list screen takes part only in the paging test.
        if (withNameList) {
            types.add(nameActivity.class);
        }
        List<FragmentActivity> screens = new ArrayList<>();
        for (Class<? extends FragmentActivity> type : types) {
            screens.add(Robolectric.buildActivity(type).setup().get());
        }
        return screens;
    }

    /** The screen's fragments that show a feed list. */
    private static List<Fragment> lists(FragmentActivity screen) {
        List<Fragment> lists = new ArrayList<>();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Fragments without a view, or whose view lacks the list, are skipped.
            if (f.getView() != null && f.getView().findViewById(R.id.recycler_view) != null) {
                lists.add(f);
            }
        }
        return lists;
    }

    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void theNextPageIsAnnouncedFromTheRowWhereItStarts() {
        for (FragmentActivity screen : screens(true)) {
            for (Fragment f : lists(screen)) {
                String name = f.getClass().getSimpleName();
                RecyclerView.Adapter<?> adapter = list(f).getAdapter();
                // Waits for a full first page, so the end of the list is a real page boundary.
                Idle.until(() -> adapter.getItemCount() >= FeedServer.PAGE_SIZE);
                int shown = adapter.getItemCount();
                List<int[]> inserts = new ArrayList<>();
                adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onItemRangeInserted(int start, int count) {
                        // Also records the item count at the moment of the insert, which is needed
                        // to know how many rows were added.
                        inserts.add(new int[] {start, count, adapter.getItemCount()});
                    }
                });
                list(f).scrollToPosition(shown - 1);
                // Idling lets the scroll listener run and request the next page.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Idle.until(() -> !inserts.isEmpty());
                // With 50 rows shown, the next page must be announced from row 50, not as a change
                // of the whole list.
                assertEquals(name, shown, inserts.get(0)[0]);
                // Only the first insert is checked; its count must equal the growth, so going from
                // 50 to 100 rows requires a count of 50.
                assertEquals(name, inserts.get(0)[2] - shown, inserts.get(0)[1]);
            }
        }
    }

    @Test
    public void aListWhoseViewIsMadeAgainKeepsItsPullToRefresh() {
        for (FragmentActivity screen : screens(false)) {
            FragmentManager fm = screen.getSupportFragmentManager();
            List<Fragment> lists = lists(screen);
            for (Fragment f : lists) {
                String name = f.getClass().getSimpleName();
                // as the pager does with a page that leaves its offscreen limit and comes back
                fm.beginTransaction().detach(f).commitNow();
                fm.beginTransaction().attach(f).commitNow();
                shadowOf(Looper.getMainLooper()).idle();
                View view = f.getView();
                assertTrue(name, view instanceof SwipeRefreshLayout);
                assertNotNull(name, view.findViewById(R.id.recycler_view));
                for (Fragment other : lists) {
                    // A view that still has a parent is still in the layout, so remaking one list
                    // left the others in place.
                    assertNotNull(other.getClass().getSimpleName(), other.getView().getParent());
                }
            }
        }
    }
}
