/*
 * Runnable that tells MainFeedFragment's adapter about a range of inserted rows. The range starts
 * at the stored position and is as long as the owner's feedItems list at the time the runnable
 * runs, not when it was created.
 */
package app.feed2;

import androidx.recyclerview.widget.RecyclerView;

public class MainFeedInsertNotifier implements Runnable {
    public final MainFeedResponseListener owner;
    public final int position;

    public MainFeedInsertNotifier(MainFeedResponseListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        RecyclerView.Adapter adapter = MainFeedFragment.getAdapter(owner.fragment);
        int start = position;
        int size = owner.feedItems.size();
        adapter.notifyItemRangeInserted(start, size);
    }
}
