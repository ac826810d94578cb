package app.feed2;

public class SubsCategoryInsertNotifier implements Runnable
{
    public final SubsCategoryResponseListener owner;
    public final int position;

    public SubsCategoryInsertNotifier(SubsCategoryResponseListener categoryResponseListener, int i)
    {
        this.owner = categoryResponseListener;
        this.position = i;
    }

    @Override
    public void run()
    {
       // It runs after the append. With 20 prior items and 10 new ones it passes (20, 10).
       owner.fragment.adapter.notifyItemRangeInserted(position, owner.feedItems.size());

    }
}
