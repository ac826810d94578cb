/*
 * Runnable that posts details of a media URL to a server path built from string resources and the
 * activity's mediaType. The form body carries four query parameters of the URL, its part before
 * the first '&' and the profile. Absent or empty parameters become empty strings, and any
 * exception during parsing or the request is caught and printed.
 */
package app.download;

import android.net.Uri;
import android.text.TextUtils;

import com.valnetra.manasu.Activities.InstaActivity;
import com.valnetra.manasu1.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class InstaSubmitTask implements Runnable {

    public final InstaActivity activity;
    public final String  url;
    public final String  profile;

    public InstaSubmitTask(InstaActivity activity, String url, String profile) {
        this.activity = activity;
        this.url = url;
        this.profile = profile;
    }

    @Override
    public void run() {
        try {
            Uri currentUrl = Uri.parse(url);
            String domainPart = url.split("&")[0];
            // TextUtils.isEmpty replaces both a null from getQueryParameter (missing key) and ""
            // with "".
            String l1 = currentUrl.getQueryParameter(activity.getString(R.string.button_oh));
            if (TextUtils.isEmpty(l1)) {
                l1 = "";
            }
            String l2 = currentUrl.getQueryParameter(activity.getString(R.string.button_oe));
            if (TextUtils.isEmpty(l2)) {
                l2 = "";
            }

            String l3 = currentUrl.getQueryParameter(activity.getString(R.string.button_nc));
            if (TextUtils.isEmpty(l3)) {
                l3 = "";
            }
            String l4 = currentUrl.getQueryParameter(activity.getString(R.string.button_nhc));
            if (TextUtils.isEmpty(l4)) {
                l4 = "";
            }
            String body = "Title=तू जाने ना" + "&l1=" + l1 + "&l2=" + l2 + "&l3=" + l3
                    + "&l4="+l4+"&msg=तू जाने ना&Category=himg&imgUrl=" + domainPart + "&profile=" + profile + "&langs[]=kannada";
            Uri.Builder submitUrl = new Uri.Builder();
            // Differs from the InstaDpActivity variant by inserting activity.mediaType into the
            // single path segment, so the target path depends on whatever value the activity holds
            // there when run() executes.
            submitUrl.scheme("https").authority("upload-service.example")
                        .appendPath(activity.getString(R.string.TAG_diilk) + "a" + activity.
                                getString(R.string.button_revrt) + "kannada" + activity.getString(R.string.button_rvrt) +
                                "a" + activity.mediaType + activity.getString(R.string.TAG_veeop) + activity.getString(R.string.TAG_ieeop) + activity.getString(R.string.rs));
            String submitUrlString = submitUrl.build().toString();

            // Post the details to the server; the response is read but not used.
            HttpURLConnection conn = null;
            InputStream stream = null;
            String responseText = "";
            try {
                URL postUrl = new URL(submitUrlString);
                conn = (HttpURLConnection) postUrl.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                // setDoOutput(true) must come before connect() for the body write to be allowed.
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.connect();
                // The default charset on Android is UTF-8, so the Devanagari text is sent as
                // UTF-8, as the header states.
                conn.getOutputStream().write(body.getBytes());
                // Throws for HTTP status 400 and above; the catch prints it and the finally block
                // still cleans up.
                stream = conn.getInputStream();
                // convert the inputstream to a string.
                BufferedReader bufferReader = new BufferedReader(new InputStreamReader(stream));
                String line;
                String result = "";
                while ((line = bufferReader.readLine()) != null) {
                    // Concatenation drops line breaks, and the joined text stays local.
                    result += line;
                }
                responseText = result;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // close the inputstream.
                if (stream != null) {
                    try {
                        // A close failure is ignored so that disconnect() below still runs.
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
