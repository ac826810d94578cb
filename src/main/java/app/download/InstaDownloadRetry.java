package app.download;

import com.valnetra.manasu.Activities.InstaActivity;

/**
 * Runs InstaActivity.downloadMedia again once the storage permission that it asked for is granted.
 */
public class InstaDownloadRetry implements Runnable {
    public final InstaActivity activity;
    public final String mediaUrl;
    public final String name;
    public final int shareType;

    public InstaDownloadRetry(InstaActivity activity, String mediaUrl, String name, int shareType) {
        this.activity = activity;
        this.mediaUrl = mediaUrl;
        this.name = name;
        this.shareType = shareType;
    }

    @Override
    public void run() {
        activity.downloadMedia(mediaUrl, name, shareType);
    }
}
