/*
 * Runs the auto-scroll tick for an AutoScrollPager held through a weak reference, so a queued
 * message does not keep a discarded pager reachable.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class PagerScrollHandler
  extends Handler
{
  private final WeakReference<AutoScrollPager> pagerRef;
  
  public PagerScrollHandler(AutoScrollPager pager)
  {
    this.pagerRef = new WeakReference(pager);
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    case 0:
      AutoScrollPager pager;
      if ((pager = (AutoScrollPager)this.pagerRef.get()) != null)
      {
        // The step runs with speedFactor and the scroller is then set to speedScale; the next tick
        // waits delay plus the scroller's duration.
        pager.scroller.setScaleFactor(pager.speedFactor);
        pager.scrollToNext();
        pager.scroller.setScaleFactor(pager.speedScale);
        pager.scheduleNext(pager.delay + pager.scroller.getDuration());
      }
      break;
    default:
      break;
    }
  }
}
