package app.download;

import com.google.android.gms.ads.AdListener;
import com.valnetra.manasu.Activities.nameActivity;

/**
 * Asks the activity to reload its interstitial ad from onAdClosed(); the other two callbacks do nothing.
 */
public class NameAdListener extends AdListener {
    public final nameActivity activity;

    public NameAdListener(nameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        nameActivity.loadInterstitialAdFor(activity);
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }

    @Override
    public void onAdLoaded() {
    }
}
