/*
 * Click listener for WebLinkDialog's back button; every click dismisses that dialog.
 */
package cn.com.zalrivik.venvy.dialog;

import android.view.View;

final class WebLinkDialogCloseListener
  implements View.OnClickListener
{
  final WebLinkDialog owner;
  
  WebLinkDialogCloseListener(WebLinkDialog owner)
  {
    this.owner = owner;
  }
  
  public final void onClick(View v)
  {
    this.owner.dismiss();
  }
}
