/*
 * Mirrors WebView load progress on WebLinkDialog's progressBar. Progress 100 hides the bar; any
 * lower value first makes it visible again if it was gone and then sets the value, so each new
 * page load shows the bar again.
 */
package cn.com.zalrivik.venvy.dialog;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebLinkDialogChromeClient
  extends WebChromeClient
{
  final WebLinkDialog owner;
  
  WebLinkDialogChromeClient(WebLinkDialog owner)
  {
    this.owner = owner;
  }
  
  public final void onProgressChanged(WebView view, int newProgress)
  {
    if (newProgress == 100)
    {
      this.owner.progressBar.setVisibility(View.GONE);
      return;
    }
    if (View.GONE == this.owner.progressBar.getVisibility()) {
      this.owner.progressBar.setVisibility(View.VISIBLE);
    }
    this.owner.progressBar.setProgress(newProgress);
  }
}
