/*
 * Runs on the UI thread after SearchRefreshTimerTask posts it, and asks SearchSubsActivity to show
 * the interstitial ad for the task's activity.
 */
package app.download;

import com.valnetra.manasu.Activities.SearchSubsActivity;

public class SearchRefreshRunnable implements Runnable {
    public final SearchRefreshTimerTask timerTask;

    public SearchRefreshRunnable(SearchRefreshTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        SearchSubsActivity.showInterstitial(timerTask.activity);
    }
}
