/*
 * Shows a fixed website inside a full-screen WebView with JavaScript on, keeps every link inside
 * the view, and covers the screen with a progress layout until the first page finishes. A
 * WebViewClient keeps re-running a script that deletes the first element with class "logo" when a
 * page starts, on each resource load, on an error and when loading ends, so the element is caught
 * at whichever stage it appears. The back key steps through the WebView history before it leaves
 * the activity.
 */
package tickets.livenation.vividseats.rukkus;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "texxx";
    private WebView webView;
    private FrameLayout progressBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        webView = findViewById(R.id.web_view);
        progressBarLayout = findViewById(R.id.progress_bar_layout);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            public void onReceivedError(WebView view, int errorCode, String description, String url) {
                webView.loadUrl("javascript:" +
                        "document.getElementsByClassName('logo')[0].parentNode.removeChild(document.getElementsByClassName('logo')[0])");
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                webView.loadUrl("javascript:" +
                        "document.getElementsByClassName('logo')[0].parentNode.removeChild(document.getElementsByClassName('logo')[0])");
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // This runs once for each resource, so the script runs many times per page; if no
                // element has the class yet, the script fails in the page and nothing changes.
                webView.loadUrl("javascript:" +
                        "document.getElementsByClassName('logo')[0].parentNode.removeChild(document.getElementsByClassName('logo')[0])");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                webView.loadUrl("javascript:" +
                        "document.getElementsByClassName('logo')[0].parentNode.removeChild(document.getElementsByClassName('logo')[0])");
                // Hides the overlay after any page finishes, so later navigations show no overlay.
                progressBarLayout.setVisibility(View.GONE);
            }
        });
        loadHomePage();
    }


    /**
     * onCreate must assign both views before this runs; the overlay shown here stays until
     * onPageFinished hides it.
     */
    private void loadHomePage() {
        progressBarLayout.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://seatgeek.com/?aid=12850");
        // Remove the site's logo element from the page
        webView.loadUrl("javascript:" +
                "document.getElementsByClassName('logo')[0].parentNode.removeChild(document.getElementsByClassName('logo')[0])");
    }

    @Override
    public void onBackPressed() {
        // While the WebView has history, back returns to the previous page; only at the first page
        // does the activity handle the key and close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
