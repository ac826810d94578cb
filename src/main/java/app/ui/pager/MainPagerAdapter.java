/*
 * Supplies the home screen's ViewPager with seven fixed pages, built once in the constructor and
 * kept in a list. getItem hands back the same stored instance on every call, so each position maps
 * to one page in list order, and getCount is the list size.
 */
package app.ui.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.feed2.FeedCardFragment;
import app.feed2.MainFeedFragment;
import app.feed2.MySiteFragment;
import app.feed2.ImageFeedFragment;
import app.feed2.PhotoFeedFragment;
import app.feed2.StaggeredFeedFragment;
import app.feed2.FreshImagesFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's pages, in the order of the tabs in R.array.main_tabs.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    public final List<Fragment> pages = new ArrayList<>();

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
        pages.add(new MySiteFragment());
        pages.add(new FeedCardFragment());
        pages.add(new MainFeedFragment());
        pages.add(new ImageFeedFragment());
        pages.add(new PhotoFeedFragment());
        pages.add(new StaggeredFeedFragment());
        pages.add(new FreshImagesFragment());
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to 6 throws IndexOutOfBoundsException from the list.
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
