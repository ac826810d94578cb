package app.feed2;

import com.valnetra.manasu.Frag.nameFragment;

/**
 * On error only loading is cleared; the list and the spinner are left as they are.
 */
public class NameFeedErrorListener implements b.a.b.s.a_2 {
    public final nameFragment fragment;

    public NameFeedErrorListener(nameFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void a(b.a.b.w error) {
        nameFragment.setLoading(fragment,false);
    }
}
