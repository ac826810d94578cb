package app.feed2;

import android.view.View;

public class SecondOptionClickListener implements View.OnClickListener {
	public final MySiteFragment fragment;

	public SecondOptionClickListener(MySiteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Same call as the first option, with code "L" and its label.
		a.r.O.a( fragment.getActivity(), "L", "ಜೀವನ" );
	}
}
