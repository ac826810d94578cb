/*
 * Timer task that, from the Timer thread, posts a UiRefreshRunnable to the main activity's UI
 * thread to show an interstitial.
 */
package app.download;

import com.valnetra.manasu.Activities.MainActivity;

import java.util.TimerTask;

public class RefreshTimerTask extends TimerTask {
  public final MainActivity activity;

  public RefreshTimerTask (MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.runOnUiThread(new UiRefreshRunnable(this));
  }
}
