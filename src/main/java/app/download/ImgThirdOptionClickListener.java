/*
 * On click, calls the activity's saveAndShare with the held FeedImageView, the static
 * ImgActivity.savedPath and mode 3; savedPath is read at click time, so it carries its latest
 * value.
 */
package app.download;

import android.view.View;

import com.valnetra.manasu.Activities.ImgActivity;
import com.valnetra.manasu.UI.FeedImageView;

public class ImgThirdOptionClickListener implements View.OnClickListener {
    public final ImgActivity activity;
    public final FeedImageView view;

    public ImgThirdOptionClickListener(ImgActivity activity, FeedImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        activity.saveAndShare(view, ImgActivity.savedPath, 3);
    }
}
