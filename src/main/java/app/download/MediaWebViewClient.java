/*
 * WebView client that watches the requests a loaded page makes and records media links on the
 * activity. Every request still gets the default handling, so nothing is blocked or replaced.
 */
package app.download;

import android.annotation.TargetApi;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnetra.manasu.Activities.InstaDpActivity;

public class MediaWebViewClient extends WebViewClient {
  public final InstaDpActivity activity;

  public MediaWebViewClient (InstaDpActivity activity) {
    this.activity = activity;
  }

  /**
   * This WebResourceRequest overload exists from API 21; the String overload below covers the
   * older callback.
   */
  @TargetApi(21)
  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
    // Requests are inspected only once pageLoaded is set. A path containing .jpg stores the full
    // URL in domainPart1 and mediaType; otherwise a path containing .mp4 stores it in domainPart1
    // and lastUrl. Each later match overwrites the fields, so they hold the last link seen.
    if(activity.pageLoaded) {
      if (request.getUrl().getEncodedPath().contains(".jpg")) {
        String requestUrl = request.getUrl().toString();
        activity.domainPart1 =
            activity.mediaType = requestUrl;
        return super.shouldInterceptRequest(view, request);

      } else {
        if (request.getUrl().getEncodedPath().contains(".mp4")) {
          String requestUrl = request.getUrl().toString();
          activity.domainPart1 = activity.lastUrl = requestUrl;
          return super.shouldInterceptRequest(view, request);

        }
      }
    }
    return super.shouldInterceptRequest(view, request);
  }

  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
    return super.shouldInterceptRequest(view, url);
  }
}
