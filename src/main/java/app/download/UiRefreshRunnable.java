/*
 * Runs on the UI thread once RefreshTimerTask posts it, and shows the main activity's
 * interstitial.
 */
package app.download;

import com.valnetra.manasu.Activities.MainActivity;

public class UiRefreshRunnable implements Runnable{
  public final RefreshTimerTask task;

  public UiRefreshRunnable (RefreshTimerTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    MainActivity.showInterstitial(task.activity);
  }
}
