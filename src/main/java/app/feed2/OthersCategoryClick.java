/*
 * Click listener that opens images through ActivityHelper, passing the host fragment's activity
 * and two string resources read from that fragment.
 */
package app.feed2;

import android.view.View;

import app.ui.ActivityHelper;
import com.valnetra.manasu1.R;

public class OthersCategoryClick implements View.OnClickListener {
	public final MySiteFragment fragment;

	public OthersCategoryClick(final MySiteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		// Strings are resolved at click time, so the fragment must be attached.
		ActivityHelper.openImages(
			fragment.getActivity(),
			fragment.getString(R.string.OtCat),
			fragment.getString(R.string.Others)
		);
	}
}
