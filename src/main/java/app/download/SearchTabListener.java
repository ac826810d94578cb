/*
 * Handles tab events for SearchSubsActivity: selecting a tab moves the pager to that page,
 * reselecting lets the fragment at that position react through SearchSubsCallback.onDone, and
 * unselecting does nothing.
 */
package app.download;

import androidx.fragment.app.Fragment;
import com.valnetra.manasu.Activities.SearchSubsActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the tab strip and the activity's view pager in step, using tab.getPosition() as the page index.
 */
public class SearchTabListener implements TabLayout.OnTabSelectedListener {
    public final SearchSubsActivity activity;

    public SearchTabListener(SearchSubsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselection looks up the cached adapter's fragments list by tab position, so tab order
        // must match the order of that list.
        Fragment fragment = SearchSubsActivity.getCachedPagerAdapter(activity).
                fragments.get(tab.getPosition());
        // Fragments that do not implement the callback are skipped, so reselecting their tab has
        // no effect.
        if (fragment instanceof SearchSubsActivity.SearchSubsCallback) {
            ((SearchSubsActivity.SearchSubsCallback) fragment).onDone();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        SearchSubsActivity.getViewPager(activity).setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
