/*
 * Set as WebLinkDialog's WebViewClient, so links that are followed load inside the dialog's
 * WebView; onPageStarted adds nothing to the default handling.
 */
package cn.com.zalrivik.venvy.dialog;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebLinkDialogClient
  extends WebViewClient
{
  final WebLinkDialog owner;
  
  WebLinkDialogClient(WebLinkDialog owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    super.onPageStarted(view, url, favicon);
  }
}
