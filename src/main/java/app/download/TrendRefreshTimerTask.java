/*
 * Fires on the Timer's background thread and moves to the activity's UI thread by posting a
 * TrendRefreshRunnable, which shows the interstitial ad.
 */
package app.download;

import com.valnetra.manasu.Activities.TrendSubsActivity;

import java.util.TimerTask;

public class TrendRefreshTimerTask extends TimerTask {
    public final TrendSubsActivity activity;

    public TrendRefreshTimerTask(TrendSubsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new TrendRefreshRunnable(this));
    }
}
