/*
 * Runs on the UI thread after NameRefreshTimerTask posts it, and shows the interstitial ad for
 * that task's nameActivity.
 */
package app.download;

import com.valnetra.manasu.Activities.nameActivity;

public class NameRefreshRunnable implements Runnable {
    public final NameRefreshTimerTask timerTask;

    public NameRefreshRunnable(NameRefreshTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        nameActivity.showInterstitialAd(timerTask.activity);
    }
}
