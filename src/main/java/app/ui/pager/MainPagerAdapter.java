package app.ui.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.feed2.FeedCardFragment;
import app.feed2.MainFeedFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's pages, in the order of the tabs in R.array.main_tabs.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    public final List<Fragment> pages = new ArrayList<>();

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
        pages.add(new MainFeedFragment());
        pages.add(new FeedCardFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
