package com.valnetra.manasu.Frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.download.NameAdListener;
import app.feed.TagListAdapter;
import app.model.FeedItem;

import com.google.android.gms.ads.InterstitialAd;
import com.valnetra.manasu.Activities.InstaActivity;
import com.valnetra.manasu.Activities.InstaDpActivity;
import com.valnetra.manasu.Activities.nameActivity;
import com.valnetra.manasu.Activities.schatDpActivity;
import com.valnetra.manasu1.R;

import feedserver.FeedServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class nameFragmentTest {

    @Before
    public void reset() {
        FeedServer.ensureStarted();
        InstaActivity.url = null;
        InstaDpActivity.dpHolder = null;
        schatDpActivity.pageUrl = null;
        schatDpActivity.lastUrl = null;
    }

    private static nameFragment start(String sortOrder) {
        nameFragment.sortOrder = sortOrder;
        nameActivity activity = Robolectric.buildActivity(nameActivity.class).setup().get();
        nameFragment fragment = (nameFragment) activity.getSupportFragmentManager().findFragmentByTag("nameFragment");
        Idle.until(() -> !fragment.items.isEmpty());
        return fragment;
    }

    /** The ids the feed server stand-in lists for a script, cursor and direction. */
    private static List<Integer> serverIds(String script, int cursor, String dir) throws Exception {
        try (InputStream in = new URL("http://localhost:8765/" + script + "?name=" + cursor + "&ydir=" + dir).openStream()) {
            JSONArray feed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("feed");
            List<Integer> ids = new ArrayList<>();
            for (int i = 0; i < feed.length(); i++) {
                ids.add(feed.getJSONObject(i).getInt("id"));
            }
            return ids;
        }
    }

    private static List<Integer> ids(nameFragment fragment) {
        List<Integer> ids = new ArrayList<>();
        for (FeedItem item : fragment.items) {
            ids.add(item.id);
        }
        return ids;
    }

    private static TagListAdapter.TagViewHolder holder(nameFragment fragment, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (TagListAdapter.TagViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void eachSortOrderListsTheServersItemsForIt() throws Exception {
        String[][] orders = {{"Trending", "tagsTrend2list.php"}, {"Popular", "tagsToplist.php"}, {"bc", "dp/sharechatdpu.php"}};
        for (String[] order : orders) {
            nameFragment fragment = start(order[0]);
            assertEquals(order[0], serverIds(order[1], 0, "0"), ids(fragment));
            assertEquals(fragment.items.size(), fragment.recyclerView.getAdapter().getItemCount());
            String shown = holder(fragment, 0).iconView.getText().toString();
            assertEquals(fragment.items.get(0).text.replace(RuntimeEnvironment.getApplication().getString(R.string.appShortLink), ""), shown);
        }
    }

    @Test
    public void refreshPrependsNewerItemsAndStopsTheSpinner() {
        nameFragment fragment = start("Popular");
        List<Integer> all = ids(fragment);
        fragment.items.subList(0, 3).clear();
        fragment.cardAdapter.notifyDataSetChanged();
        fragment.swipeRefresh.setRefreshing(true);
        fragment.onRefresh();
        Idle.until(() -> fragment.items.size() == all.size());
        assertEquals(all, ids(fragment));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(fragment.swipeRefresh.isRefreshing());
    }

    @Test
    public void scrollingToTheEndOfAFullPageAppendsOlderItems() throws Exception {
        nameFragment fragment = start("Trending");
        List<Integer> first = ids(fragment);
        assertEquals(50, first.size());
        holder(fragment, 0);
        fragment.recyclerView.scrollBy(0, 1_000_000);
        Idle.until(() -> fragment.items.size() > 50);
        List<Integer> expected = new ArrayList<>(first);
        expected.addAll(serverIds("tagsTrend2list.php", first.get(49), "1"));
        assertEquals(expected, ids(fragment));
        assertEquals(expected.size(), fragment.recyclerView.getAdapter().getItemCount());
        fragment.recyclerView.scrollBy(0, 1_000_000);
        assertNotNull(holder(fragment, expected.size() - 1));
    }

    @Test
    public void tappingAnItemOpensTheScreenItsListenerNamesWithItsUrl() {
        nameFragment trending = start("Trending");
        FeedItem item = trending.items.get(0);
        holder(trending, 0).cardLayout.performClick();
        Intent opened = shadowOf(trending.getActivity()).getNextStartedActivity();
        assertEquals(InstaActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(item.name, InstaActivity.url);
        assertEquals(item.name, loadedUrl(Robolectric.buildActivity(InstaActivity.class, opened).setup().get()));

        nameFragment popular = start("Popular");
        item = popular.items.get(1);
        holder(popular, 1).iconView.performClick();
        opened = shadowOf(popular.getActivity()).getNextStartedActivity();
        assertEquals(InstaDpActivity.class.getName(), opened.getComponent().getClassName());
        assertSame(item, InstaDpActivity.dpHolder);
        assertEquals(item.url, loadedUrl(Robolectric.buildActivity(InstaDpActivity.class, opened).setup().get()));

        nameFragment latest = start("bc");
        item = latest.items.get(0);
        holder(latest, 0).cardLayout.performClick();
        opened = shadowOf(latest.getActivity()).getNextStartedActivity();
        assertEquals(schatDpActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(item.url, schatDpActivity.lastUrl);
        assertEquals(item.name, loadedUrl(Robolectric.buildActivity(schatDpActivity.class, opened).setup().get()));
    }

    private static String loadedUrl(AppCompatActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void withoutNetworkNothingLoadsAndAToastSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        nameFragment.sortOrder = "Trending";
        nameActivity activity = Robolectric.buildActivity(nameActivity.class).setup().get();
        nameFragment fragment = (nameFragment) activity.getSupportFragmentManager().findFragmentByTag("nameFragment");
        assertEquals("Please, Check Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(fragment.items.isEmpty());
        assertFalse(fragment.loading);
    }

    @Test
    public void timerAsksForAnInterstitialAndClosingOneLoadsTheNext() {
        nameFragment fragment = start("Popular");
        nameActivity activity = (nameActivity) fragment.getActivity();
        Idle.until(() -> activity.interstitialAd != null);
        InterstitialAd first = activity.interstitialAd;
        new NameAdListener(activity).onAdClosed();
        assertNotSame(first, activity.interstitialAd);
    }

    /** Its view destroyed and created again, the list comes back inside its pull-to-refresh layout. */
    @Test
    public void recreatedViewKeepsTheListInItsRefreshLayout() {
        nameFragment fragment = start("Popular");
        fragment.onDestroyView();
        View view = fragment.onCreateView(LayoutInflater.from(fragment.getActivity()), null, null);
        assertSame(fragment.swipeRefresh, view);
        assertSame(fragment.swipeRefresh, fragment.recyclerView.getParent());
    }
}
