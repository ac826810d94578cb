/*
 * Follows the same click flow as the mode-1 listener but passes mode 2: it always calls
 * downloadMedia, then runs downloadInBackground for a new video URL or fetchDownloadUrl for a new
 * non-video URL.
 */
package app.download;

import android.view.View;

import com.valnetra.manasu.Activities.InstaDpActivity;

public class InstaDownloadTwoListener implements View.OnClickListener {

    public final InstaDpActivity activity;

    public InstaDownloadTwoListener(InstaDpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        long unixTime = System.currentTimeMillis() / 1000L;
        activity.downloadMedia(activity.domainPart1, String.valueOf(unixTime), 2);
        if (activity.domainPart1.contains(".mp4")) {
            if (!activity.fileName.contentEquals(activity.lastUrl)) {
                activity.downloadInBackground(activity.lastUrl, activity.mediaType);
            }
            // Stored afterwards, so a repeat click with the same lastUrl skips
            // downloadInBackground.
            activity.fileName = activity.lastUrl;
        } else {
            if (!activity.downloadUrl.contentEquals(activity.domainPart1)) {
                activity.fetchDownloadUrl(activity.domainPart1);
            }
            activity.downloadUrl = activity.domainPart1;
        }
    }
}
