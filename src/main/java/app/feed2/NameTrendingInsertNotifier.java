package app.feed2;

import com.valnetra.manasu.Frag.nameFragment;

/**
 * Posted after an append: with 30 old rows and 5 new, it calls notifyItemRangeInserted(30, 5).
 */
public class NameTrendingInsertNotifier implements Runnable {

    public final NameTrendingResponseListener loader;
    public final int position;

    @Override
    public void run() {
        nameFragment.getCardAdapter(loader.fragment).notifyItemRangeInserted(position,loader.items.size());
    }

    public NameTrendingInsertNotifier(NameTrendingResponseListener loader, int position) {
        this.loader=loader;
        this.position = position;
    }
}
