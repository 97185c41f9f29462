/*
 * Handler that turns each message with what 1 into one growBar step for its VoteDialog, ignoring
 * every other message.
 */
package cn.com.zalrivik.venvy.dialog;

import android.os.Handler;
import android.os.Message;

final class VoteHandler
  extends Handler
{
  final VoteDialog owner;
  
  VoteHandler(VoteDialog owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    if (msg.what == 1) {
      VoteDialog.growBar(this.owner);
    }
  }
}
