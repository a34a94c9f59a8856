// Stand-in for AgentWeb's DefaultWebClient: keeps http(s) pages in the WebView, hands other schemes
// to other apps (asking first), and shows the error layout when the main frame fails to load.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DefaultWebClient extends WebViewClient {

    public enum OpenOtherPageWays {
        ASK
    }

    private final Activity activity;
    private final AgentWeb agentWeb;
    private final boolean interceptUnknownUrl;

    DefaultWebClient(Activity activity, AgentWeb agentWeb, boolean interceptUnknownUrl) {
        this.activity = activity;
        this.agentWeb = agentWeb;
        this.interceptUnknownUrl = interceptUnknownUrl;
    }

    /**
     * Only the WebResourceRequest overload is overridden, so links reported through the older
     * String-url overload get the platform's default handling.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return interceptUnknownUrl;
        }
        new AlertDialog.Builder(activity)
                .setMessage("Open this link in another app?\n" + uri)
                .setPositiveButton(android.R.string.ok, (d, w) -> activity.startActivity(intent))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }

    /**
     * Only the API 23 overload is overridden; on older platforms this method is never called, so
     * the error layout is not shown there.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            agentWeb.showErrorView();
        }
    }
}
