package app.feed2;

import com.valnetra.manasu.Frag.nameFragment;

public class NameFeedErrorListener2 implements b.a.b.s.a_2 {
	public final nameFragment fragment;

	@Override
	public void a(final b.a.b.w error) {
		// Only clears the loading flag; a failed request leaves the list unchanged.
		nameFragment.setLoading(this.fragment, false);
	}

	public NameFeedErrorListener2(final nameFragment fragment) {
		this.fragment = fragment;
	}
}
