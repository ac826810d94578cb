/*
 * Runnable that reads four query parameters from a media URL and builds a form body from them, the
 * part of the URL before the first '&' and the profile. It posts that body to a path assembled
 * from string resources. Missing or empty parameters become empty strings, and any exception
 * during parsing or the request is caught and printed.
 */
package app.download;

import android.net.Uri;
import android.text.TextUtils;

import com.valnetra.manasu.Activities.InstaDpActivity;
import com.valnetra.manasu1.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class InstaDpSubmitTask implements Runnable {

    public final InstaDpActivity activity;
    public final String  url;
    public final String  profile;

    public InstaDpSubmitTask(InstaDpActivity activity, String url, String profile) {
        this.activity = activity;
        this.url = url;
        this.profile = profile;
    }

    @Override
    public void run() {
        try {
            Uri currentUrl = Uri.parse(url);
            String domainPart = url.split("&")[0];
            // getQueryParameter returns null when the key is absent; TextUtils.isEmpty covers both
            // null and "", so the body never contains "null".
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
            // Fields l1 to l4 keep their query order, while imgUrl and profile come from the
            // constructor's inputs.
            String body = "Title=तू जाने ना" + "&l1=" + l1 + "&l2=" + l2 + "&l3=" + l3
                    + "&l4="+l4+"&msg=तू जाने ना&Category=himg&imgUrl=" + domainPart + "&profile=" + profile + "&langs[]=kannada";
            Uri.Builder submitUrl = new Uri.Builder();
            // The path is one segment joined from resource strings and literals, and appendPath
            // encodes it as a single segment.
            submitUrl.scheme("https").authority("upload-service.example")
                        .appendPath(activity.getString(R.string.TAG_diilk) + "a" + activity.
                                    getString(R.string.button_revrt) + "kannada" + activity.getString(R.string.button_rvrt) +
                                    "av" + activity.getString(R.string.TAG_veeop) + activity.getString(R.string.TAG_ieeop) + activity.getString(R.string.rs));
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
                conn.setDoOutput(true);
                conn.setDoInput(true);
                // The body is written after connect(); setDoOutput(true) above is what allows
                // getOutputStream() here.
                conn.connect();
                // getBytes() uses the platform default charset, which on Android is UTF-8,
                // matching the header.
                conn.getOutputStream().write(body.getBytes());
                // getInputStream() waits for the response and throws on HTTP codes of 400 and
                // above, which lands in the catch below.
                stream = conn.getInputStream();
                // convert the inputstream to a string.
                BufferedReader bufferReader = new BufferedReader(new InputStreamReader(stream));
                String line;
                String result = "";
                while ((line = bufferReader.readLine()) != null) {
                    // Lines are joined without separators, so line breaks in the response are
                    // dropped.
                    result += line;
                }
                responseText = result;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // close the inputstream.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
                // disconnect the connection.
                if (conn != null) {
                    // Runs even after a failure, releasing the connection.
                    conn.disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
