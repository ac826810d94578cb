package app.download;

import com.valnetra.manasu.Activities.SearchSubsActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the tab strip and the activity's view pager in step, using the tab index in fVar.d.
 */
public class SearchTabListener implements TabLayout.c {
    public final SearchSubsActivity activity;

    public SearchTabListener(SearchSubsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.f fVar) {
        // The fragment comes from the cached adapter's list; only fragments implementing
        // SearchSubsCallback get onDone.
        a.k.a.h fragment = SearchSubsActivity.getCachedPagerAdapter(activity).
                fragments.get(fVar.d);
        if (fragment instanceof SearchSubsActivity.SearchSubsCallback) {
            ((SearchSubsActivity.SearchSubsCallback) fragment).onDone();
        }
    }

    @Override
    public void b(TabLayout.f fVar) {
        SearchSubsActivity.getViewPager(activity).setCurrentItem(fVar.d);
    }

    @Override
    public void c(TabLayout.f fVar) {
    }
}
