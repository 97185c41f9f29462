package cn.com.zalrivik.venvy.dialog;

import android.os.Handler;
import android.os.Message;

/**
 * Routes message 1 to VoteDialog.growBar, the only message this handler acts on.
 */
final class VoteHandler
  extends Handler
{
  final VoteDialog owner;
  
  VoteHandler(VoteDialog paramVoteDialog)
  {
    this.owner = paramVoteDialog;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 1) {
      VoteDialog.growBar(this.owner);
    }
  }
}
