/*
 * Pager listener for the main screen that acts only when a page is selected. For pages 0, 1 and 3
 * it resets the toolbar elevation to the app bar's elevation. Page 2 and pages above 3 leave it
 * unchanged.
 */
package app.download;

import androidx.viewpager.widget.ViewPager;

import com.valnetra.manasu.Activities.MainActivity;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {
  public final MainActivity activity;

  public MainPageChangeListener (MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrollStateChanged(int position) {
    //nop
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    //nop
  }

  @Override
  public void onPageSelected(int position) {
    if(position == 0 || position == 1 || position == 3) {
      MainActivity.setToolbarElevation(activity, MainActivity.getAppBarElevation(activity));
    }
  }
}
