package cn.com.zalrivik.venvy.dialog;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Mirrors web load progress on the dialog's progress bar, hiding it once a load reaches 100.
 */
final class WebLinkDialogChromeClient
  extends WebChromeClient
{
  final WebLinkDialog owner;
  
  WebLinkDialogChromeClient(WebLinkDialog paramWebLinkDialog)
  {
    this.owner = paramWebLinkDialog;
  }
  
  public final void onProgressChanged(WebView paramWebView, int paramInt)
  {
    if (paramInt == 100)
    {
      this.owner.progressBar.setVisibility(8);
      return;
    }
    // Shows the bar again for a new load after an earlier one hid it.
    if (8 == this.owner.progressBar.getVisibility()) {
      this.owner.progressBar.setVisibility(0);
    }
    this.owner.progressBar.setProgress(paramInt);
  }
}
