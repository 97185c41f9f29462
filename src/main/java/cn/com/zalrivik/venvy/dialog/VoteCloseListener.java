/*
 * Click listener for VoteDialog's close view; every click dismisses that dialog.
 */
package cn.com.zalrivik.venvy.dialog;

import android.view.View;

final class VoteCloseListener
  implements View.OnClickListener
{
  final VoteDialog owner;
  
  VoteCloseListener(VoteDialog owner)
  {
    this.owner = owner;
  }
  
  public final void onClick(View v)
  {
    this.owner.dismiss();
  }
}
