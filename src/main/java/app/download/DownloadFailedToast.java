package app.download;

import android.widget.Toast;

import com.valnetra.manasu.Activities.InstaDpActivity;

/**
 * Shows DownloadTask's toast for a share that could not start, on the main thread, since the task
 * runs on a worker thread.
 */
public class DownloadFailedToast implements Runnable {
  public final InstaDpActivity activity;

  public DownloadFailedToast(InstaDpActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Toast.makeText(activity, " Downloading...", Toast.LENGTH_SHORT).show();
  }
}
