/*
 * Runnable that tells FeedCardFragment's adapter a batch was inserted, starting at the stored
 * position and counting the items held by the RecentResponseListener that created it.
 */
package app.feed2;

import androidx.recyclerview.widget.RecyclerView;

public class RecentInsertNotifier implements Runnable {
    public final RecentResponseListener holder;
    public final int position;

    public RecentInsertNotifier(RecentResponseListener recentResponseListener, int i) {
        this.holder = recentResponseListener;
        this.position = i;
    }

    @Override
    public void run() {
        RecyclerView.Adapter adapter = FeedCardFragment.getAdapter(this.holder.fragment);
        // With 20 items before and 10 received, this passes (20, 10).
        adapter.notifyItemRangeInserted(this.position, this.holder.items.size());
    }
}
