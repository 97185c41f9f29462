package cn.com.zalrivik.venvy.dialog;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Drives the shop dialog's thin progress bar from WebView load progress, hiding it when loading
 * completes.
 */
final class ShopWebChromeClient
  extends WebChromeClient
{
  final ShopDialog dialog;
  
  ShopWebChromeClient(ShopDialog paramShopDialog)
  {
    this.dialog = paramShopDialog;
  }
  
  public final void onProgressChanged(WebView paramWebView, int paramInt)
  {
    // At 100 the bar is hidden and not updated, so it reappears only when a later load reports
    // under 100.
    if (paramInt == 100)
    {
      this.dialog.progressBar.setVisibility(8);
      return;
    }
    if (8 == this.dialog.progressBar.getVisibility()) {
      this.dialog.progressBar.setVisibility(0);
    }
    this.dialog.progressBar.setProgress(paramInt);
  }
}
