/*
 * Serves as the CardDialog WebView's page client. Without a URL-loading override, links open
 * inside that WebView, and onPageStarted only defers to the default.
 */
package cn.com.zalrivik.venvy.dialog;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CardWebViewClient extends WebViewClient {
    final CardDialog dialog;

    CardWebViewClient(CardDialog cardDialog) {
        dialog = cardDialog;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }
}
