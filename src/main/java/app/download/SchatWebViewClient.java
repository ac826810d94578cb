package app.download;

import android.annotation.TargetApi;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnetra.manasu.Activities.schatDpActivity;

/**
 * Remembers in schatDpActivity.lastUrl the last image or video the page requests; every request
 * still loads normally and is never blocked or replaced.
 */
public class SchatWebViewClient extends WebViewClient {
    public final schatDpActivity activity;

    public SchatWebViewClient(schatDpActivity activity) {
        this.activity = activity;
    }

    @Override
    @TargetApi(21)
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Only the path is checked, so ".jpg" or ".mp4" in a query string does not count.
        String path = request.getUrl().getEncodedPath();
        if (path.contains(".jpg") || path.contains(".mp4")) {
            schatDpActivity.lastUrl = request.getUrl().toString();
        }
        return super.shouldInterceptRequest(view, request);
    }
}
