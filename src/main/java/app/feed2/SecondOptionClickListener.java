/*
 * Each click opens the reader from the owning MySiteFragment's activity with the fixed arguments
 * "L" and "ಜೀವನ".
 */
package app.feed2;

import android.view.View;

import app.ui.ActivityHelper;

public class SecondOptionClickListener implements View.OnClickListener {
	public final MySiteFragment fragment;

	public SecondOptionClickListener(MySiteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ActivityHelper.openReader( fragment.getActivity(), "L", "ಜೀವನ" );
	}
}
