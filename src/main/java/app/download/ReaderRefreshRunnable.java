/*
 * UI-thread step posted by ReaderRefreshTimerTask; it shows the reader activity's interstitial,
 * taking the activity from that task.
 */
package app.download;

import com.valnetra.manasu.Activities.ReaderSubsActivity;

public class ReaderRefreshRunnable implements Runnable {
  public final ReaderRefreshTimerTask task;

  public ReaderRefreshRunnable (ReaderRefreshTimerTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    ReaderSubsActivity.showInterstitial(task.activity);
  }
}
