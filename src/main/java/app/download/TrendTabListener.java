package app.download;

import androidx.fragment.app.Fragment;
import com.valnetra.manasu.Activities.ReaderSubsActivity;
import com.valnetra.manasu.Activities.TrendSubsActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the tab strip and the activity's view pager in step, using tab.getPosition() as the page index.
 */
public class TrendTabListener implements TabLayout.OnTabSelectedListener {
    public final TrendSubsActivity activity;

    public TrendTabListener(TrendSubsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // The fragment comes from the cached adapter's list; the Trend tabs implement
        // ReaderSubsCallback, whose onDone scrolls them to the top.
        Fragment fragment = TrendSubsActivity.getCurrentPagerAdapter(activity).fragments.
                get(tab.getPosition());
        if (fragment instanceof ReaderSubsActivity.ReaderSubsCallback) {
            ((ReaderSubsActivity.ReaderSubsCallback) fragment).onDone();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TrendSubsActivity.getViewPager(activity).setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
