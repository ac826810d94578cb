/*
 * Click listener that opens images via ActivityHelper with "Trending DP" passed as both string
 * arguments, in the host fragment's activity.
 */
package app.feed2;

import android.view.View;

import app.ui.ActivityHelper;

public class TrendingDpClick implements View.OnClickListener {
	public final MySiteFragment fragment;

	public TrendingDpClick(final MySiteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		ActivityHelper.openImages(
			this.fragment.getActivity(),
			"Trending DP",
			"Trending DP"
		);
	}
}
