package app.download;

import com.google.android.gms.ads.AdListener;
import com.valnetra.manasu.Activities.ReaderSubsActivity;

/**
 * Asks the activity to reload its interstitial ad from onAdClosed(); the other two callbacks do nothing.
 */
public class ReaderAdListener extends AdListener {
    public final ReaderSubsActivity activity;

    public ReaderAdListener(ReaderSubsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        ReaderSubsActivity.reloadInterstitialAd(activity);
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }

    @Override
    public void onAdLoaded() {
    }
}
