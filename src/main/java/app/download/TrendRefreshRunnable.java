/*
 * Runs on the UI thread after TrendRefreshTimerTask posts it, and shows the interstitial ad for
 * that task's activity.
 */
package app.download;

import com.valnetra.manasu.Activities.TrendSubsActivity;

public class TrendRefreshRunnable implements Runnable {
    public final TrendRefreshTimerTask timerTask;

    public TrendRefreshRunnable(TrendRefreshTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        TrendSubsActivity.showInterstitialAd(timerTask.activity);
    }
}
