package app.download;

import b.c.b.a.a.b_2;

import com.valnetra.manasu.Activities.schatDpActivity;

public class SchatAdCallback extends b_2 {

    public final schatDpActivity activity;

    public SchatAdCallback(schatDpActivity activity) {
        this.activity = activity;
    }

    /**
     * Only this no-argument a() acts; a(int) and d() ignore their calls.
     */
    @Override
    public void a() {
        schatDpActivity.loadAdStatic(activity);
    }

    @Override
    public void a(int code) {}

    @Override
    public void d() {}
}
