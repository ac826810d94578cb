package app.feed2;

import com.valnetra.manasu.Frag.nameFragment;

public class TrendingErrorListener implements b.a.b.s.a_2 {
	public final nameFragment fragment;

	@Override
	public void a(final b.a.b.w error) {
		// On failure only the loading flag is cleared; nothing else changes.
		nameFragment.setLoading(this.fragment, false);
	}

	public TrendingErrorListener(final nameFragment fragment) {
		this.fragment = fragment;
	}
}
