package app.feed2;

import android.view.View;

import app.ui.ActivityHelper;
import com.valnetra.manasu1.R;

/**
 * Hands the host's activity and the WCat and wish string resources to ActivityHelper.openImages.
 */
public class WishClickListener implements View.OnClickListener {

    public final MySiteFragment host;

    public WishClickListener(MySiteFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        ActivityHelper.openImages(host.getActivity(), host.getString(R.string.WCat), host.getString(R.string.wish));
    }
}
