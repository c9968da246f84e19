// Stand-in for the component runtime's WebViewer, written from its callers in this app.
package com.google.appinventor.components.runtime;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A web page in the screen: a real WebView that raises PageLoaded when a page has loaded. */
public class WebViewer implements Component {
  private final WebView webView;

  public WebViewer(Form container) {
    webView = new WebView(container);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        EventDispatcher.dispatchEvent(WebViewer.this, "PageLoaded", url);
      }
    });
    container.$add(webView);
  }

  public void HomeUrl(String url) {
    // Only loads the page; the runtime's WebViewer also keeps the URL as the home URL.
    webView.loadUrl(url);
  }
}
