/*
 * Fires on the Timer's background thread and moves to the activity's UI thread by posting a
 * SearchRefreshRunnable, which shows the interstitial ad.
 */
package app.download;

import com.valnetra.manasu.Activities.SearchSubsActivity;

import java.util.TimerTask;

public class SearchRefreshTimerTask extends TimerTask {
    public final SearchSubsActivity activity;

    public SearchRefreshTimerTask(SearchSubsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new SearchRefreshRunnable(this));
    }
}
