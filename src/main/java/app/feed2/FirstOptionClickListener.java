/*
 * Each click opens the reader from the owning MySiteFragment's activity with the fixed arguments
 * "R" and "ಪ್ರೀತಿ".
 */
package app.feed2;

import android.view.View;

import app.ui.ActivityHelper;

public class FirstOptionClickListener implements View.OnClickListener {
	public final MySiteFragment fragment;

	public FirstOptionClickListener(MySiteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ActivityHelper.openReader( fragment.getActivity(), "R", "ಪ್ರೀತಿ" );
	}
}
