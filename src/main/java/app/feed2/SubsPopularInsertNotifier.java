package app.feed2;

import androidx.recyclerview.widget.RecyclerView;

public class SubsPopularInsertNotifier implements Runnable {
    public final SubsPopularResponseListener owner;
    public final int position;

    public SubsPopularInsertNotifier(SubsPopularResponseListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    /**
     * Notifies the insertion of the batch parsed by SubsPopularResponseListener. The count is that
     * batch's size, not the whole list's.
     */
    @Override
    public void run() {
        RecyclerView.Adapter adapter = SubsFeedFragment.getAdapter(owner.owner);
        int start = position;
        int size = owner.items.size();
        adapter.notifyItemRangeInserted(start, size);
    }
}
