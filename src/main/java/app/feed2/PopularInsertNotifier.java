package app.feed2;

import com.valnetra.manasu.Frag.nameFragment;

/**
 * Posted after a page is appended; index is the item count before appending.
 */
public class PopularInsertNotifier implements Runnable {
	public final PopularFeedResponse response;
	public final int index;

	@Override
	public void run(){
			nameFragment.getCardAdapter(this.response.fragment).
				notifyItemRangeInserted(this.index, this.response.items.size());
	}

	public PopularInsertNotifier(final PopularFeedResponse response, final int index) {
		this.response = response;
		this.index = index;
	}
}
