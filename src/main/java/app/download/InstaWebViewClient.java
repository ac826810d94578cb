/*
 * Watches the resources the WebView requests and copies the address of any .jpg or .mp4 resource
 * into the activity's downloadUrl, which the download click listeners read; every request still
 * goes through the default handling.
 */
package app.download;

import android.annotation.TargetApi;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnetra.manasu.Activities.InstaActivity;

public class InstaWebViewClient extends WebViewClient {
    public final InstaActivity activity;

    public InstaWebViewClient(InstaActivity activity) {
        this.activity = activity;
    }

    // Remembers the URL of the last image or video the page loads.
    @Override
    @TargetApi(21)
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The test is a substring match on the encoded path, so query strings are not checked, and
        // ".jpg" is tested first, so a path holding both is treated as an image.
        if(request.getUrl().getEncodedPath().contains(".jpg")) {
            String url = request.getUrl().toString();
            activity.downloadUrl = url;
            // Only images update fileName, so after an .mp4 request fileName still holds the last
            // image URL.
            activity.fileName = url;
        } else if (request.getUrl().getEncodedPath().contains(".mp4")) {
            String url = request.getUrl().toString();
            activity.downloadUrl = url;
        } else return super.shouldInterceptRequest(view, request);
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }
}
