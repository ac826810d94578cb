/*
 * Runnable posted after an append to nameFragment's list. It reports inserted rows to the card
 * adapter, starting at the stored index, for as many rows as the listener's items list holds when
 * it runs.
 */
package app.feed2;

import com.valnetra.manasu.Frag.nameFragment;

public class NameLatestInsertNotifier implements Runnable {
	public final NameLatestResponseListener response;
	public final int index;

	@Override
	public void run(){
			nameFragment.getCardAdapter(this.response.fragment).
				notifyItemRangeInserted(this.index, this.response.items.size());
	}

	public NameLatestInsertNotifier(final NameLatestResponseListener response, final int index) {
		this.response = response;
		this.index = index;
	}
}
