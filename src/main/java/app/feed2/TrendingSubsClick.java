/*
 * Click listener that starts TrendSubsActivity from the host fragment's activity after setting its
 * static tagName to "All" and feedType to "Trending".
 */
package app.feed2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valnetra.manasu.Activities.TrendSubsActivity;

public class TrendingSubsClick implements View.OnClickListener {
	public final MySiteFragment fragment;

	@Override
	public void onClick(final View view) {
		final Context context = this.fragment.getActivity();
		final Intent intent = new Intent(context, TrendSubsActivity.class);
		// These are static fields rather than Intent extras, so the values are shared by every
		// instance and the latest click's assignment stands.
		TrendSubsActivity.tagName = "All";
		TrendSubsActivity.feedType = "Trending";
		context.startActivity(intent);
	}

	public TrendingSubsClick(final MySiteFragment fragment) {
		this.fragment = fragment;
	}
}
