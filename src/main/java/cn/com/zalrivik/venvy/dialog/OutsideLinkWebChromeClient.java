/*
 * Copies page load progress to an OutsideLinkDialog's 3dp bar. At 100 the bar is hidden; below 100
 * it is shown again if hidden and set to that value.
 */
package cn.com.zalrivik.venvy.dialog;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class OutsideLinkWebChromeClient extends WebChromeClient {
    final OutsideLinkDialog dialog;

    OutsideLinkWebChromeClient(OutsideLinkDialog outsideLinkDialog) {
        dialog = outsideLinkDialog;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            dialog.progressBar.setVisibility(View.GONE);
        } else {
            if (View.GONE == dialog.progressBar.getVisibility()) {
                dialog.progressBar.setVisibility(View.VISIBLE);
            }
            // The bar's default max is 100, so newProgress maps directly; for example, 45 fills
            // 45%.
            dialog.progressBar.setProgress(newProgress);
        }
    }
}
