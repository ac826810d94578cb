package app.download;

import com.valnetra.manasu.Activities.ReaderSubsActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Links the reader tabs to its pager; tab.d serves as the page index.
 */
public class ReaderTabListener implements TabLayout.c {
  public final ReaderSubsActivity activity;

  public ReaderTabListener(ReaderSubsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(TabLayout.f tab) {
    ReaderSubsActivity.ReaderPagerAdapter adapter = ReaderSubsActivity.getCachedPagerAdapter(activity);
    // Only pages implementing ReaderSubsCallback get onDone; other pages are skipped.
    a.k.a.h page = adapter.fragments.get(tab.d);
    if (page instanceof ReaderSubsActivity.ReaderSubsCallback) {
      ((ReaderSubsActivity.ReaderSubsCallback) page).onDone();
    }
  }

  @Override
  public void b(TabLayout.f tab) {
    ReaderSubsActivity.getViewPager(activity).setCurrentItem(tab.d);
  }

  @Override
  public void c(TabLayout.f tab) {
    //nop
  }
}
