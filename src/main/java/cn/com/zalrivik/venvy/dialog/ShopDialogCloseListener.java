package cn.com.zalrivik.venvy.dialog;

import android.view.View;

/**
 * Close button handler: dismisses the owning shop dialog.
 */
final class ShopDialogCloseListener
  implements View.OnClickListener
{
  final ShopDialog dialog;
  
  ShopDialogCloseListener(ShopDialog paramShopDialog)
  {
    this.dialog = paramShopDialog;
  }
  
  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
