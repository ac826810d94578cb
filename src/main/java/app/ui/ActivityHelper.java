package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.permission.PermissionRequest;
import com.valnetra.manasu.Activities.ImagesSubsActivity;
import com.valnetra.manasu.Activities.ReaderSubsActivity;
import com.valnetra.manasu.Activities.nameActivity;
import com.valnetra.manasu.Frag.nameFragment;

/**
 * Permission requests for an activity, and opening the category screens.
 * The screens read their settings from static fields, so these are set before startActivity.
 */
public class ActivityHelper {
    public final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public static ActivityHelper forActivity(Activity activity) {
        return new ActivityHelper(activity);
    }

    public PermissionRequest permissionRequestFor(String permission) {
        return new PermissionRequest(activity, permission);
    }

    /**
     * Opens the name list; nameFragment loads Trending, Popular, or latest for any other value.
     */
    public static void openNameList(Context context, String sortOrder) {
        Intent intent = new Intent(context, nameActivity.class);
        nameFragment.sortOrder = sortOrder;
        context.startActivity(intent);
    }

    /**
     * Opens the reader for a category code ("R", "L", "W") under the given title.
     */
    public static void openReader(Context context, String category, String title) {
        Intent intent = new Intent(context, ReaderSubsActivity.class);
        ReaderSubsActivity.category = category;
        ReaderSubsActivity.title = title;
        context.startActivity(intent);
    }

    /**
     * Opens the images screen for a category (a server code, "Trending DP" or "Popular DP").
     */
    public static void openImages(Context context, String category, String title) {
        Intent intent = new Intent(context, ImagesSubsActivity.class);
        ImagesSubsActivity.category = category;
        ImagesSubsActivity.categoryTitle = title;
        context.startActivity(intent);
    }
}
