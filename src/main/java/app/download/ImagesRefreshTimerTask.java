/*
 * Fires on the Timer's background thread and moves to the activity's UI thread by posting an
 * ImagesRefreshRunnable, which shows the interstitial ad.
 */
package app.download;

import com.valnetra.manasu.Activities.ImagesSubsActivity;

import java.util.TimerTask;

public class ImagesRefreshTimerTask extends TimerTask {
    public final ImagesSubsActivity activity;

    public ImagesRefreshTimerTask(ImagesSubsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ImagesRefreshRunnable(this));
    }
}
