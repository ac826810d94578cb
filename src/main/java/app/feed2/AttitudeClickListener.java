package app.feed2;

import android.view.View;

import a.r.O;
import com.valnetra.manasu1.R;

/**
 * Hands the host's activity and the AtCat and Attitude string resources to O.b.
 */
public class AttitudeClickListener implements View.OnClickListener {

    public final MySiteFragment host;

    public AttitudeClickListener(MySiteFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        O.b(host.getActivity(), host.getString(R.string.AtCat), host.getString(R.string.Attitude));
    }
}
