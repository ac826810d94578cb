package app.download;

import com.google.android.gms.ads.AdListener;
import com.valnetra.manasu.Activities.TrendSubsActivity;

/**
 * Asks the activity to reload its interstitial ad from onAdClosed(); the other two callbacks do nothing.
 */
public class TrendAdListener extends AdListener {
    public final TrendSubsActivity activity;

    public TrendAdListener(TrendSubsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        TrendSubsActivity.loadInterstitialAdFor(activity);
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }

    @Override
    public void onAdLoaded() {
    }
}
