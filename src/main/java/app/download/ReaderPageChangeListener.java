package app.download;

import androidx.viewpager.widget.ViewPager;

import com.valnetra.manasu.Activities.ReaderSubsActivity;

public class ReaderPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
  public final ReaderSubsActivity activity;


  public ReaderPageChangeListener (ReaderSubsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageSelected(int position) {
    // The cast requires getPageTitle(position) to return a String or null; anything else throws
    // ClassCastException.
    String title = (String) ReaderSubsActivity.getPagerAdapter(activity).getPageTitle(position);

  }
}
