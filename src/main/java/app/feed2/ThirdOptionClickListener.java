/*
 * Each click opens the reader from the owning MySiteFragment's activity with the fixed arguments
 * "W" and "ಶುಭಾಷಿತೆ".
 */
package app.feed2;

import android.view.View;

import app.ui.ActivityHelper;

public class ThirdOptionClickListener implements View.OnClickListener {
	public final MySiteFragment fragment;

	public ThirdOptionClickListener(MySiteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ActivityHelper.openReader( fragment.getActivity(), "W", "ಶುಭಾಷಿತೆ" );
	}
}
