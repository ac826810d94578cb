/*
 * Tab listener for the main screen. Selecting a tab moves the pager to that page. Reselecting the
 * shown tab calls onDone() on the page fragment if it implements MainCallback.
 */
package app.download;

import com.valnetra.manasu.Activities.MainActivity;
import androidx.fragment.app.Fragment;
import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the tab strip and pager in step; tab.getPosition() serves as the page index.
 */
public class MainTabListener implements TabLayout.OnTabSelectedListener {
  public final MainActivity activity;

  public MainTabListener (MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {
    // The fragment is fetched by tab position through the adapter's getItem; a fragment that does
    // not implement MainCallback is skipped.
    Fragment page = MainActivity.getPagerAdapter(activity).getItem(tab.getPosition());
    if (page instanceof MainActivity.MainCallback) {
      ((MainActivity.MainCallback) page).onDone();
    }
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    MainActivity.getViewPager(activity).setCurrentItem(tab.getPosition());
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
    //nop
  }
}
