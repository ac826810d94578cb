/*
 * Acts only on .mp4 URLs. A URL that differs from lastUrl gets a background download plus
 * downloadMedia in mode 3, while a repeat of lastUrl only shows a toast naming the appNameEnglish
 * folder.
 */
package app.download;

import android.view.View;
import android.widget.Toast;

import com.valnetra.manasu.Activities.InstaActivity;
import com.valnetra.manasu1.R;

public class InstaDownloadToastClickListener implements View.OnClickListener {
    public final InstaActivity activity;

    public InstaDownloadToastClickListener(InstaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The timestamp in whole seconds is the name given to downloadMedia; for example, 5250 ms
        // gives "5".
        long tsLong = System.currentTimeMillis() / 1000;

        if(activity.downloadUrl.contains(".mp4")) {
            if (!activity.lastUrl.contentEquals(activity.downloadUrl)){
                activity.downloadInBackground(activity.downloadUrl, activity.fileName);
                activity.downloadMedia(activity.downloadUrl, String.valueOf(tsLong), 3);
            } else
                Toast.makeText(activity.getApplicationContext(), "Downloaded to  - " + activity.getString(R.string.appNameEnglish) + " Folder", Toast.LENGTH_LONG).show();
            // lastUrl is recorded in both branches, so only the first click for each video URL
            // downloads.
            activity.lastUrl = activity.downloadUrl;
        }
    }
}
