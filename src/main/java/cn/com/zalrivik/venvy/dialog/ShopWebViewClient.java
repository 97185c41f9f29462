/*
 * Set as ShopDialog's WebViewClient, so links that are followed load inside the same WebView;
 * onPageStarted adds nothing to the default handling.
 */
package cn.com.zalrivik.venvy.dialog;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ShopWebViewClient
  extends WebViewClient
{
  final ShopDialog dialog;
  
  ShopWebViewClient(ShopDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    super.onPageStarted(view, url, favicon);
  }
}
