package app.feed2;

public class SubsInsertRunnable2 implements Runnable
{
    public final SubsCategoryResponseListener owner;
    public final int position;

    public SubsInsertRunnable2(SubsCategoryResponseListener categoryResponseListener, int i)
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
