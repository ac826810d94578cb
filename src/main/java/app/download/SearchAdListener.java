package app.download;

import com.google.android.gms.ads.AdListener;
import com.valnetra.manasu.Activities.SearchSubsActivity;

/**
 * Asks the activity to reload its interstitial ad from onAdClosed(); the other two callbacks do nothing.
 */
public class SearchAdListener extends AdListener {
    public final SearchSubsActivity activity;

    public SearchAdListener(SearchSubsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        SearchSubsActivity.reloadInterstitialAd(activity);
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }

    @Override
    public void onAdLoaded() {
    }
}
