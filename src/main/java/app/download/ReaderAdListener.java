package app.download;

import com.valnetra.manasu.Activities.ReaderSubsActivity;

/**
 * Asks the activity to reload its interstitial ad from a(); the other two callbacks do nothing.
 */
public class ReaderAdListener extends b.c.b.a.a.b_2 {
    public final ReaderSubsActivity activity;

    public ReaderAdListener(ReaderSubsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        ReaderSubsActivity.reloadInterstitialAd(activity);
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void d() {
    }
}
