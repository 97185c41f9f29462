/*
 * Mirrors WebView load progress on ShopDialog's progressBar. Progress 100 hides the bar; any lower
 * value first makes it visible again if it was gone and then sets the value, so each new page load
 * shows the bar again.
 */
package cn.com.zalrivik.venvy.dialog;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ShopWebChromeClient
  extends WebChromeClient
{
  final ShopDialog dialog;
  
  ShopWebChromeClient(ShopDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public final void onProgressChanged(WebView view, int newProgress)
  {
    if (newProgress == 100)
    {
      this.dialog.progressBar.setVisibility(View.GONE);
      return;
    }
    if (View.GONE == this.dialog.progressBar.getVisibility()) {
      this.dialog.progressBar.setVisibility(View.VISIBLE);
    }
    this.dialog.progressBar.setProgress(newProgress);
  }
}
