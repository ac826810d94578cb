package app.download;

import com.valnetra.manasu.Activities.TrendSubsActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the tab strip and the activity's view pager in step, using the tab index in fVar.d.
 */
public class TrendTabListener implements TabLayout.c {
    public final TrendSubsActivity activity;

    public TrendTabListener(TrendSubsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.f fVar) {
        // The fragment comes from the cached adapter's list; only fragments implementing
        // Refreshable are refreshed.
        a.k.a.h fragment = TrendSubsActivity.getCachedPagerAdapter(activity).fragments.
                get(fVar.d);
        if (fragment instanceof TrendSubsActivity.Refreshable) {
            ((TrendSubsActivity.Refreshable) fragment).refresh();
        }
    }

    @Override
    public void b(TabLayout.f fVar) {
        TrendSubsActivity.getViewPager(activity).setCurrentItem(fVar.d);
    }

    @Override
    public void c(TabLayout.f fVar) {
    }
}
