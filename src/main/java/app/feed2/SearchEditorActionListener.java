/*
 * Handles the keyboard's search action for the fragment's search box. Empty text only sets a hint
 * naming the search language. Any other text is stored in the same three static fields used by the
 * search button, and SearchSubsActivity is then started.
 */
package app.feed2;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.valnetra.manasu.Activities.SearchSubsActivity;
import com.valnetra.manasu1.R;

public class SearchEditorActionListener implements TextView.OnEditorActionListener
{
    public final MySiteFragment f;

    public SearchEditorActionListener(MySiteFragment f)
    {
        this.f = f;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            String title = f.searchEditText.getText().toString();
            // Only empty text is refused here, so a one-character query is searched, unlike with
            // the search button.
            if (title.isEmpty())
            {
                f.searchEditText.setHint("search in " + f.getString(R.string.lang) + " language ");
            }
            else
            {
                Context s = f.getActivity();
                Intent intent = new Intent(s, SearchSubsActivity.class);
                // The static fields are written before the activity starts so that they hold this
                // query when it opens.
                SearchSubsActivity.title = title;
                LinearFeedFragment.feedPath = title;
                SearchPostsFragment.section = title;
                s.startActivity(intent);
            }

            // Returning true marks the search action as consumed, whether or not a search started.
            return true;
        }

        // Any other action id returns false so the editor's default handling still applies.
        return false;
    }
}
