/*
 * Runnable that posts a video URL to a fixed server script as a form body with an empty imgUrl
 * field. It does not keep the activity passed in and uses only the URL. Any exception during
 * encoding or the request is caught and printed.
 */
package app.download;

import android.net.Uri;

import com.valnetra.manasu.Activities.schatDpActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class SchatVideoSubmitTask implements Runnable {

    public final String  videoUrl;

    public SchatVideoSubmitTask(schatDpActivity activity, String url) {
        this.videoUrl = url;
    }

    @Override
    public void run() {
        try {
            // Only videoURL is URL-encoded; for example "a b&c" becomes "a+b%26c", so its '&' and
            // spaces do not split the form fields.
            String body = "Title=तू जाने ना"+ "&msg=तू जाने ना&Category=himg&imgUrl=" +
                          "&videoURL=" + URLEncoder.encode(videoUrl, "UTF-8") + "&langs[]=kannada";

            Uri.Builder submitUrl = new Uri.Builder();
            // Unlike the Insta tasks, the path here is a literal, so it does not depend on string
            // resources.
            submitUrl.scheme("https").authority("upload-service.example")
                     .appendPath("cdraftkannadaVid.php");
            String submitUrlString = submitUrl.build().toString();

            // Post the video details to the server; the response is read but not used.
            HttpURLConnection conn = null;
            InputStream stream = null;
            String responseText = "";
            try {
                URL postUrl = new URL(submitUrlString);
                conn = (HttpURLConnection) postUrl.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded;charset=UTF-8");
                conn.setDoOutput(true);
                conn.setDoInput(true);
                // setDoOutput(true) above is needed before getOutputStream(), and the body goes
                // out after connect().
                conn.connect();
                conn.getOutputStream().write(body.getBytes());
                // Reading the response completes the exchange; HTTP codes of 400 or more throw
                // here and are printed by the catch.
                stream = conn.getInputStream();
                // convert the inputstream to a string.
                BufferedReader bufferReader = new BufferedReader(new InputStreamReader(stream));
                String line;
                String result = "";
                while ((line = bufferReader.readLine()) != null) {
                    result += line;
                }
                responseText = result;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // close the inputstream.
                if (stream != null) {
                    try {
                        // A close failure is ignored so that disconnect() still runs.
                        stream.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
                // disconnect the connection.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
