/*
 * Opens this app's store details page so the user can rate it. The package manager is asked which
 * activities handle a market: details link. If one of them belongs to com.android.vending, it is
 * targeted explicitly and started. Otherwise the same page is opened as an https link in any
 * handler.
 */
package app.feed2;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

public class RateAppClickListener implements View.OnClickListener
{
    public final MySiteFragment f;

    public RateAppClickListener(MySiteFragment f)
    {
        this.f = f;
    }

    @Override
    public void onClick(View view)
    {
        // The link is built from the host activity's package name, so it always matches the
        // installed package.
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + f.getActivity().getPackageName()));
        boolean marketFound = false;
        // find all applications able to handle our rateIntent
        PackageManager pm = f.getActivity().getPackageManager();
        for (ResolveInfo otherApp : pm.queryIntentActivities(rateIntent, 0))
        {
            if (otherApp.activityInfo.applicationInfo.packageName
                    .equals("com.android.vending"))
            {
                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );
                // These flags launch the store in a task of its own and clear activities above it
                // there, instead of pushing it onto this app's back stack.
                rateIntent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                );
                // this make sure only the Google Play app is allowed to
                // intercept the intent
                rateIntent.setComponent(componentName);
                f.startActivity(rateIntent);
                marketFound = true;
                // Stops after the first matching activity so that only one store screen is
                // started.
                break;
            }
        }
        // if GP not present on device, open web browser
        if (!marketFound)
        {
            // This is the same listing as the market link above, reached through a browser when no
            // matching store activity was found.
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + f.getActivity().getPackageName()));
            f.startActivity(webIntent);
        }
    }
}
