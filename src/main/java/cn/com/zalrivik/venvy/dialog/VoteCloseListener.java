package cn.com.zalrivik.venvy.dialog;

import android.view.View;

/**
 * Close control handler: dismisses the vote dialog.
 */
final class VoteCloseListener
  implements View.OnClickListener
{
  final VoteDialog owner;
  
  VoteCloseListener(VoteDialog paramVoteDialog)
  {
    this.owner = paramVoteDialog;
  }
  
  public final void onClick(View paramView)
  {
    this.owner.dismiss();
  }
}
