package app.download;

import com.valnetra.manasu.Activities.ImagesSubsActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the image tabs and pager in step, using tab.d as the page index.
 */
public class ImagesTabListener implements TabLayout.c {
  public final ImagesSubsActivity activity;

  public ImagesTabListener (ImagesSubsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(TabLayout.f tab) {
    ImagesSubsActivity.SectionsPagerAdapter adapter = ImagesSubsActivity.getPagerAdapter(activity);
    // onFinished is called only on pages implementing OnFinishedListener; other pages are skipped.
    a.k.a.h page = adapter.pages.get(tab.d);
    if (page instanceof ImagesSubsActivity.OnFinishedListener) {
      ((ImagesSubsActivity.OnFinishedListener) page).onFinished();
    }
  }

  @Override
  public void b(TabLayout.f tab) {
    ImagesSubsActivity.getViewPager(activity).setCurrentItem(tab.d);
  }

  @Override
  public void c(TabLayout.f tab) {
    //nop
  }
}
