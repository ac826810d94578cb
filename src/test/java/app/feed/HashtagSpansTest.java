/*
 * Binds one post to each of FeedAdapter, TextPostAdapter and TagListAdapter and reads the
 * resulting text view. The post's text starts with the prevShortLink string, which must not be
 * shown. Each hashtag of the shown text must be covered by exactly one ClickableSpan.
 */
package app.feed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.FeedItem;

import com.valnetra.manasu1.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The text cards hide the app's short link and make each hashtag of the shown text clickable. */
@RunWith(RobolectricTestRunner.class)
public class HashtagSpansTest {
    /**
     * The field initializer runs for each test instance, so every test inflates and binds into a
     * fresh plain Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** A post whose text starts with the old short link and ends with a hashtag. */
    private List<FeedItem> post() {
        FeedItem item = new FeedItem();
        item.name = "Asha";
        item.text = activity.getString(R.string.prevShortLink) + " Good day #rain and #hill";
        item.timeStamp = "1500000000000";
        return new ArrayList<>(Collections.singletonList(item));
    }

    /** The text each clickable span covers, in order. */
    public static List<String> tags(CharSequence text) {
        // The cast throws ClassCastException if the view holds plain text without spans.
        Spanned spanned = (Spanned) text;
        List<String> tags = new ArrayList<>();
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            tags.add(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString());
        }
        // Sorting makes the check independent of getSpans order, so #hill comes before #rain.
        Collections.sort(tags);
        return tags;
    }

    private RecyclerView.ViewHolder bind(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        // Creates the holder with a throwaway FrameLayout as its parent and view type 0, then
        // binds position 0, the only post.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    private static void assertTagsSpanned(TextView body) {
        // The leading space stays: only the short link itself is dropped from "<link> Good day
        // #rain and #hill".
        assertEquals(" Good day #rain and #hill", body.getText().toString());
        assertEquals(Arrays.asList("#hill", "#rain"), tags(body.getText()));
    }

    @Test
    public void feedAdapterSpansTheTagsOfTheShownText() {
        assertTagsSpanned(((TextPostHolder) bind(new FeedAdapter(activity, post()))).bodyText);
    }

    @Test
    public void textPostAdapterSpansTheTagsOfTheShownText() {
        assertTagsSpanned(((TextPostHolder) bind(new TextPostAdapter(activity, post()))).bodyText);
    }

    @Test
    public void tagListAdapterSpansTheTagsOfTheShownText() {
        // TagListAdapter takes a third argument, here "Popular", and shows the text in iconView
        // rather than bodyText.
        assertTagsSpanned(((TagListAdapter.TagViewHolder) bind(new TagListAdapter(activity, post(), "Popular"))).iconView);
    }
}
