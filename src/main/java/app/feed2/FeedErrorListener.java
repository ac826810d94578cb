package app.feed2;

public class FeedErrorListener implements b.a.b.s.a_2 {
	public final ImageListFragment owner;

	public FeedErrorListener(ImageListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void a(b.a.b.w error) {
		// Any error clears loading, as the success path does, so a later fetch can start.
		ImageListFragment.setLoading(owner, false);
	}

}
