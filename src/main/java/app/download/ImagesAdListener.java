package app.download;

import com.valnetra.manasu.Activities.ImagesSubsActivity;

/**
 * Asks the activity to reload its interstitial ad from a(); the other two callbacks do nothing.
 */
public class ImagesAdListener extends b.c.b.a.a.b_2 {
    public final ImagesSubsActivity activity;

    public ImagesAdListener(ImagesSubsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        ImagesSubsActivity.reloadInterstitialAd(activity);
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void d() {
    }
}
