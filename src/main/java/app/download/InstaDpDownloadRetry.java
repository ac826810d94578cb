/*
 * Keeps the three arguments of one downloadMedia call in final fields, so a Runnable can repeat
 * that exact call later.
 */
package app.download;

import com.valnetra.manasu.Activities.InstaDpActivity;

/**
 * Runs InstaDpActivity.downloadMedia again once the storage permission that it asked for is
 * granted.
 */
public class InstaDpDownloadRetry implements Runnable {
    public final InstaDpActivity activity;
    public final String mediaUrl;
    public final String name;
    public final int shareType;

    public InstaDpDownloadRetry(InstaDpActivity activity, String mediaUrl, String name, int shareType) {
        this.activity = activity;
        this.mediaUrl = mediaUrl;
        this.name = name;
        this.shareType = shareType;
    }

    @Override
    public void run() {
        // Passes the stored values back in constructor order, so any change to the downloadMedia
        // signature must be matched here.
        activity.downloadMedia(mediaUrl, name, shareType);
    }
}
