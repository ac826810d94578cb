/*
 * When a page is selected, reads that page's title from SearchSubsActivity's pager adapter into a
 * local variable; nothing else happens on page selection.
 */
package app.download;

import androidx.viewpager.widget.ViewPager;

import com.valnetra.manasu.Activities.SearchSubsActivity;

public class SearchPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final SearchSubsActivity activity;

    public SearchPageChangeListener(SearchSubsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageSelected(int num) {
        String title = (String) SearchSubsActivity.getPagerAdapter(activity).getPageTitle(num);
    }
}
