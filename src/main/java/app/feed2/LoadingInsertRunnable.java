package app.feed2;

public class LoadingInsertRunnable implements Runnable
{
    public final LoadingFeedResponseListener owner;
    public final int position;

    public LoadingInsertRunnable(LoadingFeedResponseListener loadingFeedResponseListener, int i)
    {
        this.owner = loadingFeedResponseListener;
        this.position = i;
    }

    @Override
    public void run()
    {
        // It runs after the append. With 20 prior items and 10 new ones it passes (20, 10).
        owner.fragment.adapter.notifyItemRangeInserted(position, owner.feedItems.size());

    }
}
