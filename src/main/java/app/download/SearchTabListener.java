package app.download;

import androidx.fragment.app.Fragment;
import com.valnetra.manasu.Activities.SearchSubsActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the tab strip and the activity's view pager in step, using the tab index in fVar.d.
 */
public class SearchTabListener implements TabLayout.OnTabSelectedListener {
    public final SearchSubsActivity activity;

    public SearchTabListener(SearchSubsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab fVar) {
        // The fragment comes from the cached adapter's list; only fragments implementing
        // SearchSubsCallback get onDone.
        Fragment fragment = SearchSubsActivity.getCachedPagerAdapter(activity).
                fragments.get(fVar.getPosition());
        if (fragment instanceof SearchSubsActivity.SearchSubsCallback) {
            ((SearchSubsActivity.SearchSubsCallback) fragment).onDone();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab fVar) {
        SearchSubsActivity.getViewPager(activity).setCurrentItem(fVar.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab fVar) {
    }
}
