/*
 * Tab listener for the images screen. Selecting a tab moves the pager to that page. Reselecting
 * the shown tab calls onFinished() on that page's fragment when it implements OnFinishedListener.
 */
package app.download;

import com.valnetra.manasu.Activities.ImagesSubsActivity;
import androidx.fragment.app.Fragment;
import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the image tabs and pager in step, using tab.getPosition() as the page index.
 */
public class ImagesTabListener implements TabLayout.OnTabSelectedListener {
  public final ImagesSubsActivity activity;

  public ImagesTabListener (ImagesSubsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {
    ImagesSubsActivity.SectionsPagerAdapter adapter = ImagesSubsActivity.getPagerAdapter(activity);
    // pages is indexed like the tabs, so it needs one fragment per tab in the same order; a
    // shorter list makes get throw IndexOutOfBoundsException.
    Fragment page = adapter.pages.get(tab.getPosition());
    if (page instanceof ImagesSubsActivity.OnFinishedListener) {
      ((ImagesSubsActivity.OnFinishedListener) page).onFinished();
    }
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    ImagesSubsActivity.getViewPager(activity).setCurrentItem(tab.getPosition());
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
    //nop
  }
}
