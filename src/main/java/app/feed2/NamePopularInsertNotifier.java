/*
 * Runnable that reports a range insert to nameFragment's card adapter. The range starts at the
 * stored index, and its length is read from the popular listener's items list when it runs.
 */
package app.feed2;

import com.valnetra.manasu.Frag.nameFragment;

public class NamePopularInsertNotifier implements Runnable {
	public final NamePopularResponseListener response;
	public final int index;

	@Override
	public void run() {
		nameFragment.getCardAdapter(this.response.fragment).
			notifyItemRangeInserted(this.index, this.response.items.size());
	}

	public NamePopularInsertNotifier(final NamePopularResponseListener response, final int index) {
		this.response = response;
		this.index = index;
	}
}
