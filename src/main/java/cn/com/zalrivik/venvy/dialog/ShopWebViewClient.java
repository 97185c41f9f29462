package cn.com.zalrivik.venvy.dialog;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Page-start hook for the shop WebView; for now it only defers to the default behaviour.
 */
final class ShopWebViewClient
  extends WebViewClient
{
  final ShopDialog dialog;
  
  ShopWebViewClient(ShopDialog paramShopDialog)
  {
    this.dialog = paramShopDialog;
  }
  
  @Override
  public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    super.onPageStarted(paramWebView, paramString, paramBitmap);
  }
}
