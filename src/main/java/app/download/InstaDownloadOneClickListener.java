/*
 * On click, passes the activity's current downloadUrl to downloadMedia in mode 1, naming it with a
 * timestamp in seconds; for .mp4 URLs it also starts downloadInBackground unless the URL equals
 * lastUrl.
 */
package app.download;

import android.view.View;

import com.valnetra.manasu.Activities.InstaActivity;

public class InstaDownloadOneClickListener implements View.OnClickListener {
    public final InstaActivity activity;

    public InstaDownloadOneClickListener(InstaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Milliseconds are divided down to whole seconds, so 5250 ms gives "5".
        long tsLong = System.currentTimeMillis() / 1000;
        activity.downloadMedia(activity.downloadUrl, String.valueOf(tsLong), 1);
        
        if(activity.downloadUrl.contains(".mp4")) {
            if (!activity.lastUrl.contentEquals(activity.downloadUrl))
                activity.downloadInBackground(activity.downloadUrl, activity.fileName);
            // lastUrl is updated after the check, so clicking again on the same video skips the
            // background download.
            activity.lastUrl=activity.downloadUrl;
        }
    }
}
