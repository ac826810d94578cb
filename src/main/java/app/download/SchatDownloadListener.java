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
        ApplicationContext.webDownloadCount++;
        // downloadAdInterval acts as the interval and must be non-zero. downloadAdArmed blocks a repeat
        // until a non-multiple count resets it; with interval 1 that never happens.
        if (ApplicationContext.webDownloadCount % ApplicationContext.downloadAdInterval == 0) {
            if (ApplicationContext.downloadAdArmed) {
                schatDpActivity.showInterstitialAdFor(activity);
                ApplicationContext.downloadAdArmed = false;
            }
        } else ApplicationContext.downloadAdArmed = true;
    }
}
