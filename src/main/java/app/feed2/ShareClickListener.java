/*
 * On click, builds a plain-text ACTION_SEND intent carrying a fixed promotional message. It shows
 * it through a system chooser titled with the app name.
 */
package app.feed2;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.valnetra.manasu1.R;

public class ShareClickListener implements View.OnClickListener {
	public final MySiteFragment fragment;

	public ShareClickListener(MySiteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		try {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			int sdkVersion = Build.VERSION.SDK_INT;
			// Opens the share target as a new document task.
			shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT, "Top 3 Million  Downloaded DP & Video Status App \n https://play.google.com/store/apps/details?id=com.valnetra.manasu1");
			// Any exception here, such as the fragment having no activity, is printed instead of
			// propagating out of the click.
			fragment.getActivity().startActivity(Intent.createChooser(shareIntent, fragment.getString(R.string.app_name)));
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
