/*
 * Fires on the Timer's thread and posts a NameRefreshRunnable to the activity's UI thread, which
 * shows the interstitial ad.
 */
package app.download;

import com.valnetra.manasu.Activities.nameActivity;

import java.util.TimerTask;

public class NameRefreshTimerTask extends TimerTask {
    public final nameActivity activity;

    public NameRefreshTimerTask(nameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new NameRefreshRunnable(this));
    }
}
