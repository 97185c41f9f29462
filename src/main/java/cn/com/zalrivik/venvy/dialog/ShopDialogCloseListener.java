/*
 * Click listener for ShopDialog's close button; every click dismisses the dialog it was built
 * with.
 */
package cn.com.zalrivik.venvy.dialog;

import android.view.View;

final class ShopDialogCloseListener
  implements View.OnClickListener
{
  final ShopDialog dialog;
  
  ShopDialogCloseListener(ShopDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public final void onClick(View v)
  {
    this.dialog.dismiss();
  }
}
