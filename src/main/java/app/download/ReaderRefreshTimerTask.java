/*
 * Timer task whose run, on the Timer's background thread, posts a ReaderRefreshRunnable to the
 * reader activity's UI thread to show an interstitial.
 */
package app.download;

import com.valnetra.manasu.Activities.ReaderSubsActivity;

import java.util.TimerTask;

public class ReaderRefreshTimerTask extends TimerTask {
  public final ReaderSubsActivity activity;


  public ReaderRefreshTimerTask (ReaderSubsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.runOnUiThread(new ReaderRefreshRunnable(this));
  }
}
