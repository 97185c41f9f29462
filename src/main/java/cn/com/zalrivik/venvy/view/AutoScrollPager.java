/*
 * Makes a vertical pager advance itself on a timer and controls how it shares touches with its
 * parent. The constructor uses reflection to swap the pager's internal scroller for a
 * ScaledScroller. scheduleNext queues message 0 on a PagerScrollHandler, which calls scrollToNext
 * and then scheduleNext again, so the timer keeps renewing itself. dispatchTouchEvent cancels the
 * queued tick on finger down and queues a new one on finger up. It also decides, at the first and
 * last pages, whether the parent may intercept the gesture.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public final class AutoScrollPager
  extends VerticalViewPager
{
  /**
   * Base pause in milliseconds between automatic steps; both the handler and the touch-release
   * path add a scroll duration to it.
   */
  long delay = 1500L;
  /**
   * 0 makes scrollToNext step backwards; any other value steps forwards.
   */
  private int direction = 1;
  private Handler handler;
  private boolean loop = true;
  private boolean autoScrollEnabled = true;
  private int touchMode = 0;
  /**
   * True while a tick is queued; a finger down cancels the tick only when this is set.
   */
  private boolean pendingResume = false;
  private boolean wasTouched = false;
  private float touchX = 0.0F;
  private boolean smoothScroll = true;
  private float downX = 0.0F;
  double speedFactor = 1.0D;
  double speedScale = 1.0D;
  ScaledScroller scroller = null;
  
  public AutoScrollPager(Context context)
  {
    super(context);
    this.handler = new PagerScrollHandler(this);
    try
    {
      // replace the pager's scroller with one whose duration can be scaled
      Field scrollerField = VerticalViewPager.class.getDeclaredField("mScroller");
      scrollerField.setAccessible(true);
      Field interpolatorField = VerticalViewPager.class.getDeclaredField("sInterpolator");
      interpolatorField.setAccessible(true);
      // sInterpolator is static, hence get(null); the new scroller reuses the pager's own
      // interpolator. If any reflective step throws, the trace is printed and scroller keeps its
      // null initial value.
      this.scroller = new ScaledScroller(getContext(), (Interpolator)interpolatorField.get(null));
      scrollerField.set(this, this.scroller);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Removing first keeps exactly one pending tick, so repeated calls never stack timers. A touch
   * pauses the tick queued here.
   */
  final void scheduleNext(long delayMillis)
  {
    this.pendingResume = true;
    this.handler.removeMessages(0);
    this.handler.sendEmptyMessageDelayed(0, delayMillis);
  }
  
  public final void scrollToNext()
  {
    PagerAdapter source = getAdapter();
    int current = getCurrentItem();
    int count;
    // With no adapter or a single page nothing moves.
    if ((source != null) && ((count = source.getCount()) > 1))
    {
      int next;
      if (this.direction == 0) {
        next = current - 1;
      } else {
        next = current + 1;
      }
      // Example: count 5, current 0, stepping backwards gives next -1, so with loop on item 4 is
      // shown and with loop off the pager stays put. Moving forward from item 4 gives next 5 ==
      // count, which wraps to item 0 in the same way.
      if (next < 0)
      {
        if (this.loop) {
          setCurrentItem(count - 1, this.smoothScroll);
        }
      }
      else if (next == count)
      {
        if (this.loop) {
          setCurrentItem(0, this.smoothScroll);
        }
      }
      else
      {
        setCurrentItem(next, true);
      }
    }
  }
  
  @Override
  public final boolean dispatchTouchEvent(MotionEvent event)
  {
    int action = MotionEventCompat.getActionMasked(event);
    if (this.autoScrollEnabled)
    {
      if ((action == 0) && (this.pendingResume))
      {
        this.wasTouched = true;
        this.pendingResume = false;
        this.handler.removeMessages(0);
      }
      else if ((event.getAction() == 1) && (this.wasTouched))
      {
        this.pendingResume = true;
        // Example: delay 1500, scroller duration 250 and both factors 1.0 give 1500 + 250 / 1.0 *
        // 1.0 = 1750 ms before the next step.
        scheduleNext((long)(this.delay + this.scroller.getDuration() / this.speedFactor * this.speedScale));
      }
    }
    // Modes 1 and 2 handle a drag that pushes past either end; action 0 records where the finger
    // went down, for comparison with later positions.
    if ((this.touchMode == 2) || (this.touchMode == 1))
    {
      this.touchX = event.getX();
      if (event.getAction() == 0) {
        this.downX = this.touchX;
      }
      int current = getCurrentItem();
      PagerAdapter source;
      int count = (source = getAdapter()) == null ? 0 : source.getCount();
      // dragging past the first or the last page
      if (((current == 0) && (this.downX <= this.touchX)) || ((current == count - 1) && (this.downX >= this.touchX)))
      {
        if (this.touchMode == 2)
        {
          // Mode 2 lets the parent take over the gesture.
          getParent().requestDisallowInterceptTouchEvent(false);
        }
        else
        {
          if (count > 1) {
            // Mode 1 jumps to the mirrored page: with count 4, current 0 gives 3 and current 3
            // gives 0.
            setCurrentItem(count - current - 1, this.smoothScroll);
          }
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
      }
    }
    // In every other case the parent is kept from stealing the gesture.
    getParent().requestDisallowInterceptTouchEvent(true);
    return super.dispatchTouchEvent(event);
  }
}
