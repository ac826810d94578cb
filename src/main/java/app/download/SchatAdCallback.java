/*
 * Ad listener that asks schatDpActivity to load a new interstitial for the activity whenever the
 * current ad is closed.
 */
package app.download;

import com.google.android.gms.ads.AdListener;

import com.valnetra.manasu.Activities.schatDpActivity;

public class SchatAdCallback extends AdListener {

    public final schatDpActivity activity;

    public SchatAdCallback(schatDpActivity activity) {
        this.activity = activity;
    }

    /**
     * Only onAdClosed() acts; onAdFailedToLoad(int) and onAdLoaded() ignore their calls.
     */
    @Override
    public void onAdClosed() {
        // Called on every close, so a new ad is requested after each dismissal.
        schatDpActivity.loadInterstitialAdFor(activity);
    }

    @Override
    public void onAdFailedToLoad(int code) {}

    @Override
    public void onAdLoaded() {}
}
