/*
 * Click listener that asks ActivityHelper to open a name list for the fixed value "Popular" in the
 * host fragment's activity.
 */
package app.feed2;

import android.view.View;

import app.ui.ActivityHelper;

public class PopularCategoryClick implements View.OnClickListener {
	public final MySiteFragment fragment;

	public PopularCategoryClick(final MySiteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View item) {
		ActivityHelper.openNameList(
			this.fragment.getActivity(),
			"Popular"
		);
	}
}
