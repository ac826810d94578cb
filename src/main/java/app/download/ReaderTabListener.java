/*
 * Tab listener for the reader screen. Selecting a tab moves the pager to that page. Reselecting
 * the shown tab calls onDone() on its fragment when it implements ReaderSubsCallback.
 */
package app.download;

import androidx.fragment.app.Fragment;
import com.valnetra.manasu.Activities.ReaderSubsActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Links the reader tabs to its pager; tab.getPosition() serves as the page index.
 */
public class ReaderTabListener implements TabLayout.OnTabSelectedListener {
  public final ReaderSubsActivity activity;

  public ReaderTabListener(ReaderSubsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {
    // fragments must hold one entry per tab in tab order; a shorter list makes get throw
    // IndexOutOfBoundsException.
    ReaderSubsActivity.ReaderPagerAdapter adapter = ReaderSubsActivity.getCachedPagerAdapter(activity);
    Fragment page = adapter.fragments.get(tab.getPosition());
    if (page instanceof ReaderSubsActivity.ReaderSubsCallback) {
      ((ReaderSubsActivity.ReaderSubsCallback) page).onDone();
    }
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    ReaderSubsActivity.getViewPager(activity).setCurrentItem(tab.getPosition());
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
    //nop
  }
}
