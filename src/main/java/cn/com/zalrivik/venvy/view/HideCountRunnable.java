package cn.com.zalrivik.venvy.view;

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
    // 8 is View.GONE, so the label also stops taking layout space.
    this.clickListener.cardView.plusOneText.setVisibility(8);
  }
}
