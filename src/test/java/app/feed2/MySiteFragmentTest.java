/*
 * Opens MainActivity, takes pager item 0 as MySiteFragment, clicks its buttons and checks both the
 * Intent each click starts and the static fields the click writes on the target screen classes.
 * Setup drains the queue of started activities, so a test's getNextStartedActivity returns only
 * intents caused by its own clicks. The table-driven test nulls every static it reads before each
 * row, so a value left over from an earlier row cannot satisfy a later assertion. The store tests
 * register resolve entries with the shadow package manager to switch rate and more-apps between
 * the web page and the store app.
 */
package app.feed2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.valnetra.manasu.Activities.ImagesSubsActivity;
import com.valnetra.manasu.Activities.MainActivity;
import com.valnetra.manasu.Activities.ReaderSubsActivity;
import com.valnetra.manasu.Activities.SearchSubsActivity;
import com.valnetra.manasu.Activities.TrendSubsActivity;
import com.valnetra.manasu.Activities.nameActivity;
import com.valnetra.manasu.Frag.nameFragment;
import com.valnetra.manasu1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MySiteFragmentTest {
    /**
     * Web store page for the app; rate and more-apps both fall back to it, and the share text must
     * end with it.
     */
    private static final String WEB = "https://play.google.com/store/apps/details?id=com.valnetra.manasu1";
    private MainActivity activity;
    private MySiteFragment menu;

    @Before
    public void startHome() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        menu = (MySiteFragment) activity.pagerAdapter.getItem(0);
        // The empty loop pops started intents until none remain, clearing anything queued while
        // the activity was set up.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    private Intent click(int id) {
        // performClick runs the listener at once, so any intent it starts is already recorded; the
        // result is null when the click started nothing.
        menu.rootView.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeFirstPageIsTheMenu() {
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(activity.getResources().getStringArray(R.array.main_tabs)[0], activity.tabLayout.getTabAt(0).getText().toString());
        assertTrue(menu.isResumed());
        assertEquals(menu.searchEditText, activity.findViewById(R.id.searchEditText));
    }

    @Test
    public void categoryButtonsOpenTheirScreenWithCategoryAndTitle() {
        // Each row holds the button id, the activity class it must start, and the two values
        // expected in that class's statics; the names screen has only sortOrder, so its fourth
        // column is null. Several values come from string resources, so the test follows edits to
        // those strings.
        Object[][] table = {
                {R.id.firstOption, ReaderSubsActivity.class, "R", "ಪ್ರೀತಿ"},
                {R.id.secondOption, ReaderSubsActivity.class, "L", "ಜೀವನ"},
                {R.id.thirdOption, ReaderSubsActivity.class, "W", "ಶುಭಾಷಿತೆ"},
                {R.id.lifeCategory, ImagesSubsActivity.class, activity.getString(R.string.LiCat), activity.getString(R.string.Life)},
                {R.id.attitudeCategory, ImagesSubsActivity.class, activity.getString(R.string.AtCat), activity.getString(R.string.Attitude)},
                {R.id.othersCategory, ImagesSubsActivity.class, activity.getString(R.string.OtCat), activity.getString(R.string.Others)},
                {R.id.wishCategory, ImagesSubsActivity.class, activity.getString(R.string.WCat), activity.getString(R.string.wish)},
                {R.id.trendingDp, ImagesSubsActivity.class, "Trending DP", "Trending DP"},
                {R.id.popularDp, ImagesSubsActivity.class, "Popular DP", "Popular DP"},
                {R.id.trendingSubs, TrendSubsActivity.class, "Trending", "All"},
                {R.id.popularSubs, TrendSubsActivity.class, "Popular", "All"},
                {R.id.popularNames, nameActivity.class, "Popular", null},
                {R.id.trendingNames, nameActivity.class, "Trending", null},
                {R.id.bcNames, nameActivity.class, "bc", null},
        };
        for (Object[] row : table) {
            // Chained assignment nulls both statics of each screen before the click.
            ReaderSubsActivity.category = ReaderSubsActivity.title = null;
            ImagesSubsActivity.category = ImagesSubsActivity.categoryTitle = null;
            TrendSubsActivity.feedType = TrendSubsActivity.tagName = null;
            nameFragment.sortOrder = null;
            Intent started = click((Integer) row[0]);
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
            // Picks the two statics belonging to the started class; for the names screen the
            // second slot is a constant null so that it matches the null in the row.
            String[] set = row[1] == ReaderSubsActivity.class ? new String[]{ReaderSubsActivity.category, ReaderSubsActivity.title}
                    : row[1] == ImagesSubsActivity.class ? new String[]{ImagesSubsActivity.category, ImagesSubsActivity.categoryTitle}
                    : row[1] == TrendSubsActivity.class ? new String[]{TrendSubsActivity.feedType, TrendSubsActivity.tagName}
                    : new String[]{nameFragment.sortOrder, null};
            assertEquals(row[2], set[0]);
            assertEquals(row[3], set[1]);
        }
    }

    @Test
    public void searchButtonOpensSearchFromTwoCharactersElseSetsTheHint() {
        // A single character is too short for the search button, so nothing starts and the hint is
        // replaced instead.
        menu.searchEditText.setText("a");
        assertNull(click(R.id.searchButton));
        assertEquals("search in Kannada language ", menu.searchEditText.getHint().toString());

        // A longer query passes the length check and must start the search screen.
        menu.searchEditText.setText("ಪ್ರೀ");
        Intent started = click(R.id.searchButton);
        assertEquals(SearchSubsActivity.class.getName(), started.getComponent().getClassName());
        // The query is written to three separate statics, each read by a different search class.
        assertEquals("ಪ್ರೀ", SearchSubsActivity.title);
        assertEquals("ಪ್ರೀ", SearchPostsFragment.section);
        assertEquals("ಪ್ರೀ", LinearFeedFragment.feedPath);
    }

    @Test
    public void imeSearchActionOpensTheSearchUnlessEmpty() {
        EditText box = menu.searchEditText;
        // An editor action other than search starts nothing.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNull(shadowOf(activity).getNextStartedActivity());

        box.setText("");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("search in Kannada language ", box.getHint().toString());

        // Through the keyboard search action one character is enough, while the button path needed
        // at least two.
        box.setText("a");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchSubsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("a", SearchSubsActivity.title);
        assertEquals("a", SearchPostsFragment.section);
        assertEquals("a", LinearFeedFragment.feedPath);
    }

    @Test
    public void shareOpensATextChooserWithTheAppLink() {
        // Share starts a chooser titled with the app name that wraps a plain-text SEND whose text
        // ends with the web link.
        Intent chooser = click(R.id.shareApp);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.app_name), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(WEB));
    }

    @Test
    public void rateAndMoreAppsOpenTheWebPageWithoutAStoreApp() {
        // With no app registered for the market URIs, both buttons open the web page.
        assertEquals(WEB, click(R.id.rateApp).getDataString());
        assertEquals(WEB, click(R.id.moreApps).getDataString());
    }

    @Test
    public void rateAndMoreAppsOpenTheStoreAppWhenInstalled() {
        String rate = "market://details?id=com.valnetra.manasu1";
        String more = "market://search?q=pub:" + activity.getString(R.string.subtitle);
        // Registers a store activity for both market VIEW intents with exactly these URIs, so a
        // resolve check on them succeeds and the started intents carry its package.
        for (String url : new String[]{rate, more}) {
            ResolveInfo store = new ResolveInfo();
            store.activityInfo = new ActivityInfo();
            store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
            store.activityInfo.applicationInfo = new ApplicationInfo();
            store.activityInfo.applicationInfo.packageName = "com.android.vending";
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), store);
        }
        Intent started = click(R.id.rateApp);
        assertEquals(rate, started.getDataString());
        assertEquals("com.android.vending", started.getComponent().getPackageName());
        started = click(R.id.moreApps);
        assertEquals(more, started.getDataString());
        assertEquals("com.android.vending", started.getComponent().getPackageName());
        // The more-apps intent must also carry the new-task flag.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
