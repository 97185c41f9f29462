/*
 * Sets a BaikeCardView's icon background back to the resource its constructor used; hide posts
 * this 500 ms after hiding.
 */
package cn.com.zalrivik.venvy.view;

import cn.com.zalrivik.venvy.parser.ResourceUtil;

final class ReloadIconRunnable
  implements Runnable
{
  final BaikeCardView card;
  
  ReloadIconRunnable(BaikeCardView cardView)
  {
    this.card = cardView;
  }
  
  @Override
  public final void run()
  {
    this.card.baikeImage.setBackgroundResource(ResourceUtil.getDrawableId(this.card.context, "venvy_iva_sdk_icon_baike"));
  }
}
