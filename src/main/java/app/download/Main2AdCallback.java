/*
 * Ad listener that reloads the interstitial held by Main2Activity once the user closes it.
 */
package app.download;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import com.valnetra.manasu.Activities.Main2Activity;

public class Main2AdCallback extends AdListener {
  public final Main2Activity activity;

  public Main2AdCallback (Main2Activity activity) {
    this.activity = activity;
  }

  /**
   * Issues a fresh request only when the interstitial is neither loading nor loaded.
   */
  @Override
  public void onAdClosed() {
    // Each check calls getInterstitialAd again. A request is skipped while one is still in flight
    // or an ad is already waiting, so no duplicate loads are made.
    if (!Main2Activity.getInterstitialAd(activity).isLoading()
        && !Main2Activity.getInterstitialAd(activity).isLoaded()) {
      AdRequest request = new AdRequest.Builder().build();
      Main2Activity.getInterstitialAd(activity).loadAd(request);
    }
  }
}
