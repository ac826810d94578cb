package app.download;

import b.c.b.a.a.b_2;

import com.valnetra.manasu.Activities.MainActivity;

/**
 * Only a() acts, reloading the interstitial; a(int) and d() do nothing.
 */
public class MainAdCallback extends b_2 {
  public final MainActivity activity;

  public MainAdCallback (MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(int errorCode) {
    //nop
  }

  @Override
  public void a() {
    MainActivity.reloadInterstitialAd(activity);
  }

  @Override
  public void d() {
    //nop
  }
}
