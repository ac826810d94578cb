/*
 * On click, reads the search box inside the given container. If the box holds at least two
 * characters, the query is stored in three static fields and SearchSubsActivity is opened. Shorter
 * input only changes the box's hint to name the search language.
 */
package app.feed2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valnetra.manasu.Activities.SearchSubsActivity;
import com.valnetra.manasu1.R;

public class SearchButtonClickListener implements View.OnClickListener
{
    public final MySiteFragment f;
    public final ViewGroup container;

    public SearchButtonClickListener(MySiteFragment f, ViewGroup container)
    {
        this.f = f;
        this.container = container;
    }

    @Override
    public void onClick(View v)
    {
        // The edit text is looked up in the container on every click, so the container must still
        // hold a view with id searchEditText.
        EditText searchEditText = (EditText) container.findViewById(R.id.searchEditText);
        String searchText = searchEditText.getText().toString();
        // A length above 1 rejects one-character queries: "a" only shows the hint, while "ab"
        // starts a search.
        if (searchText != null && searchText.length() > 1)
        {
            Context s = f.getActivity();
            Intent intent = new Intent(s, SearchSubsActivity.class);
            // The query travels through static fields, not intent extras. They are set before
            // startActivity and keep this query until the next search overwrites them.
            SearchSubsActivity.title = searchText;
            SearchPostsFragment.section = searchText;
            LinearFeedFragment.feedPath = searchText;
            s.startActivity(intent);
        }
        else
        {
            searchEditText.setHint("search in " + f.getString(R.string.lang) + " language ");
        }
    }
}
