package app.download;

import com.google.android.gms.ads.AdListener;

import com.valnetra.manasu.Activities.MainActivity;

/**
 * Only onAdClosed() acts, reloading the interstitial; onAdFailedToLoad(int) and onAdLoaded() do nothing.
 */
public class MainAdCallback extends AdListener {
  public final MainActivity activity;

  public MainAdCallback (MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
    //nop
  }

  @Override
  public void onAdClosed() {
    MainActivity.reloadInterstitialAd(activity);
  }

  @Override
  public void onAdLoaded() {
    //nop
  }
}
