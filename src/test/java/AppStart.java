/*
 * Starts the feed server and builds MainActivity through its full lifecycle under Robolectric. It
 * then drains the main looper many times so responses posted from the network can land. Finally it
 * prints the title, each tab's text and up to four visible texts from that tab's page.
 */
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valnetra.manasu.Activities.MainActivity;

import feedserver.FeedServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the feed server stand-in, launches MainActivity under
 * Robolectric and prints what the home screen shows. Not a test; run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        FeedServer.ensureStarted();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 100 rounds of idling with 50 ms sleeps give posted work about five seconds to reach the
        // main thread; each idle runs whatever was posted since the last one.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("== " + activity.getTitle());
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++) {
            System.out.println("-- tab " + i + ": " + activity.tabLayout.getTabAt(i).getText());
            // getItem returns the adapter's stored instance, so this is the page the pager holds;
            // a null view collects nothing, since both instanceof checks fail on null.
            Fragment page = activity.pagerAdapter.getItem(i);
            List<String> texts = new ArrayList<>();
            collect(page.getView(), texts);
            // Math.min keeps subList in bounds when a page shows fewer than four texts.
            for (String text : texts.subList(0, Math.min(4, texts.size()))) {
                System.out.println("   " + text.replace('\n', ' '));
            }
        }
    }

    /**
     * A depth-first walk that adds the trimmed, non-empty text of each visible TextView in child
     * order; visibility is checked on each view alone, not on its parents.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
