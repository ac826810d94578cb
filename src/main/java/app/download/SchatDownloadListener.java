package app.download;

import android.webkit.DownloadListener;

import com.valnetra.manasu.Activities.schatDpActivity;
import com.valnetra.manasu.ApplicationContext;

public class SchatDownloadListener implements DownloadListener {

    public final schatDpActivity activity;

    public SchatDownloadListener(schatDpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        activity.submitVideo(url);
        // Count downloads and show the ad once each time the count reaches a multiple of the interval.
        ApplicationContext.maxRetries++;
        // threadPoolSize acts as the interval and must be non-zero. volleyEnabled blocks a repeat
        // until a non-multiple count resets it; with interval 1 that never happens.
        if (ApplicationContext.maxRetries % ApplicationContext.threadPoolSize == 0) {
            if (ApplicationContext.volleyEnabled) {
                schatDpActivity.showInterstitialAdFor(activity);
                ApplicationContext.volleyEnabled = false;
            }
        } else ApplicationContext.volleyEnabled = true;
    }
}
