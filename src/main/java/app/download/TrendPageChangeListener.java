/*
 * When a page is selected, reads that page's title from TrendSubsActivity's pager adapter into a
 * local variable; nothing else happens on page selection.
 */
package app.download;

import androidx.viewpager.widget.ViewPager;

import com.valnetra.manasu.Activities.TrendSubsActivity;

public class TrendPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final TrendSubsActivity activity;

    public TrendPageChangeListener(TrendSubsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        String title = (String) TrendSubsActivity.getOrCreatePagerAdapter(activity).getPageTitle(position);
    }
}
