/*
 * Moves a BaikeCardView's image pager one page forward every 3000 ms and queues the next tick only
 * while the card has more than one page.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Handler;
import android.os.Message;

final class CarouselHandler
  extends Handler
{
  final BaikeCardView card;
  
  CarouselHandler(BaikeCardView cardView)
  {
    this.card = cardView;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    int size;
    if ((size = this.card.pageViews.size()) > 1)
    {
      // With 3 pages at item 2: (2 + 1) % 3 = 0, back to the first page.
      int next = (this.card.imagePager.getCurrentItem() + 1) % size;
      this.card.imagePager.setCurrentItem(next, true);
      super.handleMessage(message);
      this.card.scrollHandler.sendEmptyMessageDelayed(0, 3000L);
    }
  }
}
