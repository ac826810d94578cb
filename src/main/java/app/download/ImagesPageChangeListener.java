/*
 * When a page is selected, reads that page's title from the activity's pager adapter into a local
 * variable; nothing else happens on page selection.
 */
package app.download;

import androidx.viewpager.widget.ViewPager;

import com.valnetra.manasu.Activities.ImagesSubsActivity;

public class ImagesPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final ImagesSubsActivity activity;

    public ImagesPageChangeListener(ImagesSubsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int num) {
        String title = (String) ImagesSubsActivity.obtainPagerAdapter(activity).getPageTitle(num);
    }
}
