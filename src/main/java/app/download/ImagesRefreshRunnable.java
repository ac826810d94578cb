/*
 * Runs on the UI thread after ImagesRefreshTimerTask posts it, and asks ImagesSubsActivity to show
 * the interstitial ad for the timer task's activity.
 */
package app.download;

import com.valnetra.manasu.Activities.ImagesSubsActivity;

public class ImagesRefreshRunnable implements Runnable {
    public final ImagesRefreshTimerTask timerTask;

    public ImagesRefreshRunnable(ImagesRefreshTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        ImagesSubsActivity.showInterstitial(timerTask.activity);
    }
}
