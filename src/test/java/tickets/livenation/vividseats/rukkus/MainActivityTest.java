/*
 * Robolectric tests for MainActivity's WebView wiring. Each test builds the activity fully, then
 * calls the WebViewClient callbacks captured from the shadow by hand, as a real page load would.
 * It then checks what the shadow recorded as loaded and how the views changed.
 */
package tickets.livenation.vividseats.rukkus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new test instance for each test method, so every test starts from its own
     * freshly set-up activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final WebView webView = activity.findViewById(R.id.web_view);
    private final ShadowWebView shadow = shadowOf(webView);
    private final WebViewClient client = shadow.getWebViewClient();

    @Test
    public void startStripsLogoAndHidesOverlayWhenPageFinishes() {
        View overlay = activity.findViewById(R.id.progress_bar_layout);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // Setup alone has already loaded a javascript: URL, before any page callback runs.
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:"));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        client.onPageFinished(webView, "https://example.com/");
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void linkLoadsInSameWebViewAndPageStartStripsLogo() {
        String url = "https://example.com/events";
        // The proxy returns the Uri for every method, so only getUrl gives a usable value; a call
        // to a boolean method such as isForMainFrame would throw ClassCastException.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (p, m, a) -> Uri.parse(url));
        // True means the client loads the link itself, which the next assertion confirms through
        // the shadow.
        assertTrue(client.shouldOverrideUrlLoading(webView, request));
        assertEquals(url, shadow.getLastLoadedUrl());
        client.onPageStarted(webView, url, null);
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:"));
    }

    @Test
    public void backWalksHistoryThenFinishes() {
        // With two history entries, the first back press returns to a; the second, with nothing
        // earlier left, finishes the activity.
        shadow.pushEntryToHistory("https://example.com/a");
        shadow.pushEntryToHistory("https://example.com/b");
        activity.onBackPressed();
        assertEquals("https://example.com/a", webView.getUrl());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
