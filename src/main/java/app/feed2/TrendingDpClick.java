package app.feed2;

import android.view.View;

public class TrendingDpClick implements View.OnClickListener {
	public final MySiteFragment fragment;

	public TrendingDpClick(final MySiteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		// Unlike the category clicks, both labels are fixed literals, not resources.
		a.r.O.b(
			this.fragment.getActivity(),
			"Trending DP",
			"Trending DP"
		);
	}
}
