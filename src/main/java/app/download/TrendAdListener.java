package app.download;

import com.valnetra.manasu.Activities.TrendSubsActivity;

/**
 * Asks the activity to reload its interstitial ad from a(); the other two callbacks do nothing.
 */
public class TrendAdListener extends b.c.b.a.a.b_2 {
    public final TrendSubsActivity activity;

    public TrendAdListener(TrendSubsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        TrendSubsActivity.reloadInterstitialAd(activity);
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void d() {
    }
}
