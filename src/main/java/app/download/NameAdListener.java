package app.download;

import com.valnetra.manasu.Activities.nameActivity;

/**
 * Asks the activity to reload its interstitial ad from a(); the other two callbacks do nothing.
 */
public class NameAdListener extends b.c.b.a.a.b_2 {
    public final nameActivity activity;

    public NameAdListener(nameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        nameActivity.reloadInterstitialAd(activity);
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void d() {
    }
}
