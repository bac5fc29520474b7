/*
 * Copies the URL of each page the WebView finishes loading into MainActivity.currentUrl, so that
 * field follows finished pages rather than loads still under way.
 */
package web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalbefen.updated.MainActivity;

// Opens the portal's pages in the WebView and keeps the activity's current URL
public class MainWebViewClient extends WebViewClient {
    private final MainActivity activity;

    public MainWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.currentUrl = url;
    }
}
