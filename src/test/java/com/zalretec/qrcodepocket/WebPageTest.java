/*
 * Tests MyWebViewActivity as it opens for a scanned address. The WebView must load the "url"
 * extra, and tv_tips must show only while progress is below 70. iv_close must go back when the
 * page has history and finish the activity when it has none.
 */
package com.zalretec.qrcodepocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalretec.qrcodepocket.activity.MyWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private static final String URL = "https://example.com/menu.html";
    private MyWebViewActivity page;
    private WebView webView;

    /** The page as MainActivity opens it for a scanned address. */
    @Before
    public void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWebViewActivity.class).putExtra("url", URL);
        page = Robolectric.buildActivity(MyWebViewActivity.class, intent).setup().get();
        // The WebView is found by walking ll_web's children rather than by an id.
        webView = find(page.findViewById(R.id.ll_web));
    }

    /**
     * The search is depth-first and returns the first WebView found in tree order, or null if
     * there is none. A null result would make the later shadowOf calls fail.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void loadsTheUrlAndTipShowsBelowSeventyPercent() {
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        View tips = page.findViewById(R.id.tv_tips);
        // The test calls the registered chrome client directly. Progress 69 leaves the tip visible
        // and 70 hides it, so the boundary lies exactly at 70.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 69);
        assertEquals(View.VISIBLE, tips.getVisibility());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 70);
        assertEquals(View.INVISIBLE, tips.getVisibility());
    }

    @Test
    public void closeGoesBackThenFinishes() {
        View close = page.findViewById(R.id.iv_close);
        shadowOf(webView).setCanGoBack(true); // a link was followed on the page
        // With history, the first click must call goBack once and leave the page open. The second
        // click, after history is cleared, must finish the activity.
        close.performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        close.performClick();
        assertTrue(page.isFinishing());
    }
}
