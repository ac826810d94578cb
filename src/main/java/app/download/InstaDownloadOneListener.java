/*
 * On each click, calls downloadMedia with mode 1 for domainPart1. It then runs the video or
 * non-video step only when the URL differs from the last one handled, so repeat clicks on the same
 * item skip it.
 */
package app.download;

import android.view.View;

import com.valnetra.manasu.Activities.InstaDpActivity;

public class InstaDownloadOneListener implements View.OnClickListener {

    public final InstaDpActivity activity;

    public InstaDownloadOneListener(InstaDpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Seconds since the epoch, passed on as text; for example 1700000000123 ms becomes
        // "1700000000".
        long unixTime = System.currentTimeMillis() / 1000L;
        activity.downloadMedia(activity.domainPart1, String.valueOf(unixTime), 1);
        if (activity.domainPart1.contains(".mp4")) {
            if (!activity.fileName.contentEquals(activity.lastUrl)) {
                activity.downloadInBackground(activity.lastUrl, activity.mediaType);
            }
            activity.fileName = activity.lastUrl;
        } else {
            if (!activity.downloadUrl.contentEquals(activity.domainPart1)) {
                activity.fetchDownloadUrl(activity.domainPart1);
            }
            activity.downloadUrl = activity.domainPart1;
        }
    }
}
