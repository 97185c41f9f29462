package cn.com.zalrivik.venvy.dialog;

import android.view.View;

/**
 * Back button handler: dismisses the web link dialog.
 */
final class WebLinkDialogCloseListener
  implements View.OnClickListener
{
  final WebLinkDialog owner;
  
  WebLinkDialogCloseListener(WebLinkDialog paramWebLinkDialog)
  {
    this.owner = paramWebLinkDialog;
  }
  
  public final void onClick(View paramView)
  {
    this.owner.dismiss();
  }
}
