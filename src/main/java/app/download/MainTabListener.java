package app.download;

import com.valnetra.manasu.Activities.MainActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the tab strip and pager in step; tab.d serves as the page index.
 */
public class MainTabListener implements TabLayout.c {
  public final MainActivity activity;

  public MainTabListener (MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(TabLayout.f tab) {
    // Only pages implementing MainCallback get onDone; other pages are skipped.
    a.k.a.h page = MainActivity.getPagerAdapter(activity).c(tab.d);
    if (page instanceof MainActivity.MainCallback) {
      ((MainActivity.MainCallback) page).onDone();
    }
  }

  @Override
  public void b(TabLayout.f tab) {
    MainActivity.getViewPager(activity).setCurrentItem(tab.d);
  }

  @Override
  public void c(TabLayout.f tab) {
    //nop
  }
}
