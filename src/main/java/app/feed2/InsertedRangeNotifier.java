package app.feed2;

public class InsertedRangeNotifier implements Runnable{


    public final int position;
    public final LinearFeedResponseListener owner;

    public InsertedRangeNotifier(LinearFeedResponseListener owner, int i) {
        this.owner=owner;
        position=i;
    }

    @Override
    public void run() {
        // position is the list size before appending. For example, 20 old and 10 new items give
        // arguments 20 and 10.
        LinearFeedFragment.getAdapter(owner.fragment).notifyItemRangeInserted(position, owner.items.size());
    }
}
