/*
 * Posts an image record to a remote HTTPS endpoint as a form-encoded body. The body holds a fixed
 * title and message, the category and page URL from InstaDpActivity.dpHolder, the given image URL,
 * and a fixed language field. The path is joined from string resources, the activity's pathSegment
 * and literal letters. It does blocking network I/O, so it must run off the UI thread. Every
 * failure is only printed to the log.
 */
package app.download;

import android.net.Uri;

import com.valnetra.manasu.Activities.InstaDpActivity;
import com.valnetra.manasu1.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class InstaDpImageSubmitTask implements Runnable {
  public final String imgUrl;
  public final InstaDpActivity activity;

  public InstaDpImageSubmitTask (InstaDpActivity activity, String imgUrl) {
    this.activity = activity;
    this.imgUrl = imgUrl;
  }

  @Override
  public void run() {
    Uri uri;
    try {
      String msg = "तू जाने ना";
      String title = "तू जाने ना";
      String result = "";
      String inputLine;
      // Fields are joined as name=value pairs separated by &. The encode helper turns a null
      // category into the literal text null.
      final String textFields = "Title" + "=" + title + "&" + "msg" + "=" + msg + "&" + "Category" + "=" + encode(InstaDpActivity.dpHolder.category);
      final String imgUrlField = "imgUrl" + "=" + encode(imgUrl);
      final String urlField = "URL" + "=" + encode(InstaDpActivity.dpHolder.url);
      final String langsField = "langs[]" + "=" + "kannada";
      final String submitPath = activity.getString(R.string.TAG_diilk) + "a" +  activity.getString(R.string.button_revrt) + "kannada" +  activity.getString(R.string.button_rvrt) + "a" + activity.getString(R.string.SCat) + "h" + activity.pathSegment + activity.getString(R.string.TAG_ieeop) + activity.getString(R.string.rs);
      // appendPath encodes its argument as one segment, so any / inside submitPath becomes %2F
      // rather than a path separator.
      uri = new Uri.Builder().scheme("https")
          .authority("api.example")
          .appendPath(submitPath).build();
      String urlString = uri.toString();
      InputStream inputStream = null;
      HttpURLConnection client = null;
      try {
        client = (HttpURLConnection) new URL(urlString).openConnection();

        // Set some headers to inform server about the type of the content
        client.setRequestMethod("POST");
        client.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

        // Allow Inputs & Outputs
        client.setDoOutput(true);
        client.setDoInput(true);

        // Just want to say that we are starting a connection
        client.connect();
        // Get an output stream to write
        OutputStream outputStream = client.getOutputStream();
        // getBytes() uses the platform default charset, which is UTF-8 on Android and matches the
        // charset declared in Content-Type.
        outputStream.write((textFields + "&" + imgUrlField + "&" + urlField + "&" + langsField).getBytes());
        // getInputStream completes the request and throws IOException for HTTP statuses of 400 and
        // above; the inner catch logs that.
        inputStream = client.getInputStream();
        // create a buffered reader for necessary data
        BufferedReader responseReader = new BufferedReader(new InputStreamReader(inputStream));
        while ((inputLine = responseReader.readLine()) != null) {
          result += inputLine;
        }

      } catch (Exception ex) {
        ex.printStackTrace();
      } finally {
        if (null != inputStream) {
          try {
            inputStream.close();
          } catch (IOException e) {
            //nop
          }
        }
        if (null != client) {
          client.disconnect();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Form-encodes a parameter value; a missing value is sent as "null"
  private static String encode(String value) throws UnsupportedEncodingException {
    return value == null ? "null" : URLEncoder.encode(value, "UTF-8");
  }
}
