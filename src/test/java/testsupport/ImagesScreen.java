package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.feed2.CategoryFeedFragment;
import app.feed2.ImageListFragment;
import app.feed2.SubsFeedFragment;
import app.model.FeedItem;

import com.valnetra.manasu.Activities.ImagesSubsActivity;
import com.valnetra.manasu1.R;

import feedserver.FeedServer;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Opens the Images screen as an image category button does, and reads its three tabs. */
public final class ImagesScreen {
    private ImagesScreen() {
    }

    public static ImagesSubsActivity open(String category, String title) {
        return start(category, title).get();
    }

    public static ActivityController<ImagesSubsActivity> start(String category, String title) {
        FeedServer.ensureStarted();
        ImagesSubsActivity.category = category;
        ImagesSubsActivity.categoryTitle = title;
        return Robolectric.buildActivity(ImagesSubsActivity.class).setup();
    }

    /**
     * Like Idle.until, with the main looper's clock running (image batches, refresh stoppers) and
     * a longer limit for a busy machine.
     */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 90000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 90 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static Fragment tab(ImagesSubsActivity activity, int i) {
        return activity.pagerAdapter.pages.get(i);
    }

    public static List<FeedItem> items(Fragment f) {
        return f instanceof CategoryFeedFragment ? ((CategoryFeedFragment) f).items
                : f instanceof SubsFeedFragment ? ((SubsFeedFragment) f).items : ((ImageListFragment) f).feedItems;
    }

    public static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.recycler_view);
    }

    /** The card at a position once its image has loaded. */
    public static RecyclerView.ViewHolder loadedCard(Fragment f, int position) {
        until(() -> {
            RecyclerView.ViewHolder h = list(f).findViewHolderForAdapterPosition(position);
            return h != null && ((ImageView) h.itemView.findViewById(R.id.feedImage)).getDrawable() instanceof BitmapDrawable;
        });
        return list(f).findViewHolderForAdapterPosition(position);
    }

    public static List<Integer> ids(List<FeedItem> items) {
        List<Integer> ids = new ArrayList<>();
        for (FeedItem item : items) {
            ids.add(item.id);
        }
        return ids;
    }

    /** The ids the feed server answers for a script path and query. */
    public static List<Integer> serverIds(String pathAndQuery) {
        FeedServer.ensureStarted();
        try {
            String body = new String(new URL("http://localhost:8765/" + pathAndQuery).openStream().readAllBytes(),
                    StandardCharsets.UTF_8);
            JSONArray feed = new JSONObject(body).getJSONArray("feed");
            List<Integer> ids = new ArrayList<>();
            for (int i = 0; i < feed.length(); i++) {
                ids.add(Integer.valueOf(feed.getJSONObject(i).getString("id")));
            }
            return ids;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
