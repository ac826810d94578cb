package app.feed2;

import android.view.View;

public class ThirdOptionClickListener implements View.OnClickListener {
	public final MySiteFragment fragment;

	public ThirdOptionClickListener(MySiteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Same call as the first option, with code "W" and its label.
		a.r.O.a( fragment.getActivity(), "W", "ಶುಭಾಷಿತೆ" );
	}
}
