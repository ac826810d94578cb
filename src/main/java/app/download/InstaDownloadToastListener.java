/*
 * Handles a download click like the mode-1 and mode-2 listeners but passes mode 3, and calls
 * downloadMedia only when the current URL was not already handled; otherwise it shows a long toast
 * naming the app's folder. Videos, detected by ".mp4" in domainPart1, are tracked through fileName
 * against lastUrl, and other media through downloadUrl against domainPart1.
 */
package app.download;

import android.view.View;
import android.widget.Toast;

import com.valnetra.manasu.Activities.InstaDpActivity;
import com.valnetra.manasu1.R;

public class InstaDownloadToastListener implements View.OnClickListener {

    public final InstaDpActivity activity;

    public InstaDownloadToastListener(InstaDpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        long unixTime = System.currentTimeMillis() / 1000L;
        if (activity.domainPart1.contains(".mp4")) {
            if (!activity.fileName.contentEquals(activity.lastUrl)) {
                activity.downloadInBackground(activity.lastUrl, activity.mediaType);
                activity.downloadMedia(activity.domainPart1, String.valueOf(unixTime), 3);
            }
            else {
                Toast.makeText(activity.getApplicationContext(), "Downloaded to - " + activity.getString(R.string.appNameEnglish) + " Folder", Toast.LENGTH_LONG).show();
            }
            // Set on both branches, so a second click on the same video shows the toast instead of
            // downloading again.
            activity.fileName = activity.lastUrl;
        } else {
            if (!activity.downloadUrl.contentEquals(activity.domainPart1)) {
                activity.fetchDownloadUrl(activity.domainPart1);
                activity.downloadMedia(activity.domainPart1, String.valueOf(unixTime), 3);
            }
            else {
                Toast.makeText(activity.getApplicationContext(), "Downloaded to - " + activity.getString(R.string.appNameEnglish) + " Folder", Toast.LENGTH_LONG).show();
            }
            activity.downloadUrl = activity.domainPart1;
        }
    }
}
