package app.feed2;

import android.view.View;

public class PopularDpClick implements View.OnClickListener {
	public final MySiteFragment fragment;

	public PopularDpClick(final MySiteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		// Passes the same fixed literal twice, as TrendingDpClick does.
		a.r.O.b(this.fragment.getActivity(), "Popular DP", "Popular DP");
	}
}
