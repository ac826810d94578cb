package app.download;

import b.c.b.a.a.b_2;
import b.c.b.a.a.d_2;

import com.valnetra.manasu.Activities.Main2Activity;

public class AdLoadCallback extends b_2 {
  public final Main2Activity activity;

  public AdLoadCallback (Main2Activity activity) {
    this.activity = activity;
  }

  /**
   * Issues a fresh request only when both a_5.c() and a() on the interstitial return false.
   */
  @Override
  public void a() {
    if (!Main2Activity.getInterstitialAd(activity).a_5.c()
        && !Main2Activity.getInterstitialAd(activity).a()) {
      d_2 request = new d_2.a_2().a();
      Main2Activity.getInterstitialAd(activity).a_5.a(request.a);
    }
  }
}
