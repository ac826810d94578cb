/*
 * Click listener that opens images through ActivityHelper, passing the host fragment's activity
 * and two string resources read from that fragment.
 */
package app.feed2;

import android.view.View;

import app.ui.ActivityHelper;
import com.valnetra.manasu1.R;

public class LifeCategoryClick implements View.OnClickListener {
	public final MySiteFragment fragment;

	public LifeCategoryClick(final MySiteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Strings are resolved at click time, so the fragment must be attached.
		ActivityHelper.openImages(
			this.fragment.getActivity(),
			this.fragment.getString(R.string.LiCat),
			this.fragment.getString(R.string.Life)
		);
	}
}
