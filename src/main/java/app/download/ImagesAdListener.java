package app.download;

import com.google.android.gms.ads.AdListener;
import com.valnetra.manasu.Activities.ImagesSubsActivity;

/**
 * Asks the activity to reload its interstitial ad from onAdClosed(); the other two callbacks do nothing.
 */
public class ImagesAdListener extends AdListener {
    public final ImagesSubsActivity activity;

    public ImagesAdListener(ImagesSubsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        ImagesSubsActivity.reloadInterstitialAd(activity);
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }

    @Override
    public void onAdLoaded() {
    }
}
