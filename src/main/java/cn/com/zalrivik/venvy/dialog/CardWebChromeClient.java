/*
 * Mirrors WebView load progress onto a CardDialog's progress bar, hiding it at 100 and showing it
 * again when a new load reports less.
 */
package cn.com.zalrivik.venvy.dialog;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class CardWebChromeClient extends WebChromeClient {
    final CardDialog dialog;

    CardWebChromeClient(CardDialog cardDialog) {
        dialog = cardDialog;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // For example, progress 10, 70, 100 shows 10 and 70, then hides the bar; a later load at
        // 15 shows it again.
        if (newProgress == 100) {
            dialog.progressBar.setVisibility(View.GONE);
        } else {
            if (View.GONE == dialog.progressBar.getVisibility()) {
                dialog.progressBar.setVisibility(View.VISIBLE);
            }
            dialog.progressBar.setProgress(newProgress);
        }
    }
}
