package app.feed2;

import android.view.View;

import app.ui.ActivityHelper;
import com.valnetra.manasu1.R;

/**
 * Hands the host's activity and the AtCat and Attitude string resources to ActivityHelper.openImages.
 */
public class AttitudeClickListener implements View.OnClickListener {

    public final MySiteFragment host;

    public AttitudeClickListener(MySiteFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        ActivityHelper.openImages(host.getActivity(), host.getString(R.string.AtCat), host.getString(R.string.Attitude));
    }
}
