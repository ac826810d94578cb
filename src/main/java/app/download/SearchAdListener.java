package app.download;

import com.valnetra.manasu.Activities.SearchSubsActivity;

/**
 * Asks the activity to reload its interstitial ad from a(); the other two callbacks do nothing.
 */
public class SearchAdListener extends b.c.b.a.a.b_2 {
    public final SearchSubsActivity activity;

    public SearchAdListener(SearchSubsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        SearchSubsActivity.reloadInterstitialAd(activity);
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void d() {
    }
}
