package app.feed2;

import android.view.View;

public class FirstOptionClickListener implements View.OnClickListener {
	public final MySiteFragment fragment;

	public FirstOptionClickListener(MySiteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Only the code "R" and its label differ between option listeners.
		a.r.O.a( fragment.getActivity(), "R", "ಪ್ರೀತಿ" );
	}
}
