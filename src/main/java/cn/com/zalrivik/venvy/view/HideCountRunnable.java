package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * Hides the "+1" label once its rise-and-fade animation has finished.
 */
final class HideCountRunnable
  implements Runnable
{
  final LikeClickListener3 clickListener;
  
  HideCountRunnable(LikeClickListener3 listener)
  {
    this.clickListener = listener;
  }
  
  @Override
  public final void run()
  {
    // GONE, so the label also stops taking layout space.
    this.clickListener.cardView.plusOneText.setVisibility(View.GONE);
  }
}
