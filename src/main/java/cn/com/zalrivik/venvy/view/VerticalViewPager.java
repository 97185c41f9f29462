/*
 * A vertical pager over a support PagerAdapter. It instantiates every adapter page up front, lays
 * page n at n times its own height, and shows a page by scrolling the group itself. A drag scrolls
 * directly, clamped to the pages. On release, a fling or the nearest page picks the target, and
 * setCurrentItem animates there through the Scroller, stepped by a runnable posted every 16 ms.
 * mScrollState tracks idle, dragging and settling, and both the layout and the touch code read it.
 * mEndScrollRunnable runs when a move ends. The saved state keeps the current page.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * Pager that lays its pages out top to bottom, one page high each, and moves between them by a
 * vertical drag, a fling or setCurrentItem, settling through its scroller.
 */
public class VerticalViewPager extends ViewGroup {
    static final int[] LAYOUT_ATTRS = new int[]{android.R.attr.layout_gravity};
    private static final Interpolator sInterpolator = new EaseOutInterpolator();
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_SETTLING = 2;
    /**
     * Length in ms of every animated move that setCurrentItem starts.
     */
    private static final int SETTLE_DURATION = 400;

    PagerAdapter mAdapter;
    int mCurrentItem;
    /**
     * One entry per instantiated page, in position order, so mItems.size() is also the next
     * position to instantiate.
     */
    private final ArrayList<ItemInfo> mItems = new ArrayList<>();
    private Scroller mScroller;
    private final Runnable mEndScrollRunnable = new PagerAutoScrollTask(this);
    private final PagerAccessibilityDelegate accessibilityDelegate;
    /**
     * Set to dragging by touch, to settling by an animated setCurrentItem, and back to idle only
     * through access$000.
     */
    private int mScrollState = SCROLL_STATE_IDLE;
    /**
     * Distance in px a vertical move must exceed before onInterceptTouchEvent takes the gesture
     * from the children.
     */
    private final int touchSlop;
    /**
     * Release speed in px/s below which a release just snaps to the nearest page.
     */
    private final int minimumVelocity;
    private VelocityTracker velocityTracker;
    /**
     * Y of the previous event, so each ACTION_MOVE scrolls by the delta since then.
     */
    private float lastMotionY;
    /**
     * Y of the down event; the slop test measures from here.
     */
    private float initialMotionY;

    public VerticalViewPager(Context context) {
        super(context);
        mScroller = new Scroller(context, sInterpolator);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        accessibilityDelegate = new PagerAccessibilityDelegate(this);
        // Installs the delegate for accessibility services; performAccessibilityAction also
        // forwards to it.
        ViewCompat.setAccessibilityDelegate(this, accessibilityDelegate);
    }

    public void setAdapter(PagerAdapter adapter) {
        // Destroys the old adapter's pages inside a start/finish update pair before switching
        // adapters.
        if (mAdapter != null) {
            mAdapter.startUpdate(this);
            for (ItemInfo item : mItems) {
                mAdapter.destroyItem(this, item.position, item.object);
            }
            mAdapter.finishUpdate(this);
            // Must be emptied so scrollToNextPage instantiates the new adapter's pages from
            // position 0.
            mItems.clear();
        }
        mAdapter = adapter;
        // Returns to the first page without animation and stops any scroll in progress.
        mCurrentItem = 0;
        mScroller.abortAnimation();
        scrollTo(0, 0);
        // Instantiates all of the new adapter's pages; with a null adapter it does nothing.
        scrollToNextPage();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int item) {
        // Animates only once the pager has a height. Before the first layout it jumps instead, and
        // onLayout re-applies the position.
        setCurrentItem(item, getHeight() > 0);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        // With no adapter or no pages the call is ignored and mCurrentItem keeps its value.
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        // Clamps into range: with 5 pages, item 7 becomes 4 and -1 becomes 0.
        mCurrentItem = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        // Pages sit exactly one pager height apart, so page 3 of a 600 px pager is at scrollY
        // 1800.
        int destY = mCurrentItem * getHeight();
        // Drops a pending step of an earlier settle so that only one chain of steps runs.
        removeCallbacks(settleStep);
        if (smoothScroll && getHeight() > 0) {
            // The Scroller only computes the motion from the current scrollY to destY over 400 ms;
            // nothing moves until settleStep applies it.
            mScroller.startScroll(0, getScrollY(), 0, destY - getScrollY(), SETTLE_DURATION);
            setScrollState(SCROLL_STATE_SETTLING);
            post(settleStep);
        } else {
            // Without animation it jumps and ends the move at once.
            mScroller.abortAnimation();
            scrollTo(0, destY);
            mEndScrollRunnable.run();
        }
    }

    /**
     * One step of a settle: follows the scroller, and posts the next step until it stops.
     */
    private final Runnable settleStep = new Runnable() {
        @Override
        public void run() {
            // Each step moves to the scroller's interpolated position and re-posts itself about
            // once a frame.
            if (mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
                postDelayed(this, 16);
            } else if (mScrollState == SCROLL_STATE_SETTLING) {
                mEndScrollRunnable.run();
            }
        }
    };

    /**
     * Instantiates the adapter's pages that have no view yet.
     */
    void scrollToNextPage() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.startUpdate(this);
        // Starting from mItems.size(), later calls create only pages beyond those already made,
        // and a smaller count removes nothing.
        for (int position = mItems.size(); position < mAdapter.getCount(); position++) {
            ItemInfo item = new ItemInfo();
            item.position = position;
            item.object = mAdapter.instantiateItem(this, position);
            mItems.add(item);
        }
        mAdapter.finishUpdate(this);
        // New children need measuring and placing at their page positions.
        requestLayout();
    }

    /**
     * Package-level hook that returns the pager to idle from outside the class.
     */
    static void access$000(VerticalViewPager pager) {
        pager.setScrollState(SCROLL_STATE_IDLE);
    }

    private void setScrollState(int state) {
        mScrollState = state;
    }

    /**
     * Finds the child's page through the adapter; -1 means no page owns it, and onLayout then
     * leaves it unplaced.
     */
    private int positionOf(View child) {
        for (ItemInfo item : mItems) {
            if (mAdapter.isViewFromObject(child, item.object)) {
                return item.position;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Every child is measured exactly to the pager's size minus padding, so each page fills
        // the pager.
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = mAdapter == null ? -1 : positionOf(child);
            if (position >= 0) {
                // Page n's top is n pager heights down plus the top padding: page 2 of a 600 px
                // pager starts at 1200 + paddingTop.
                int top = position * height + getPaddingTop();
                child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
        // On a size change while idle, re-scrolls so the current page stays aligned to the new
        // height; a drag or settle is left alone.
        if (changed && mScrollState == SCROLL_STATE_IDLE) {
            scrollTo(0, mCurrentItem * height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionY = lastMotionY = event.getY();
                // A down during a settle is taken at once so the user catches the moving page;
                // otherwise the children get it.
                return mScrollState == SCROLL_STATE_SETTLING;
            case MotionEvent.ACTION_MOVE:
                // Only vertical travel past the slop counts, so horizontal moves never start a
                // drag here.
                if (Math.abs(event.getY() - initialMotionY) > touchSlop) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                    lastMotionY = event.getY();
                    // Stops ancestors from taking the rest of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no pages, touches are not consumed.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch freezes any settle where the page currently is.
                mScroller.abortAnimation();
                removeCallbacks(settleStep);
                initialMotionY = lastMotionY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                setScrollState(SCROLL_STATE_DRAGGING);
                // Scrolls by the finger delta, clamped between the first and last page: with 3
                // pages of 600 px, scrollY stays within 0..1200.
                int maxY = (mAdapter.getCount() - 1) * getHeight();
                float y = Math.max(0, Math.min(maxY, getScrollY() + lastMotionY - event.getY()));
                lastMotionY = event.getY();
                scrollTo(0, (int) y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in px per second; negative means the finger moved up, towards later
                // pages.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                // The default target is the nearest page: scrollY 1000 at 600 px rounds 1.67 to
                // page 2. Max(1, …) guards against a zero height before layout.
                int target = Math.round((float) getScrollY() / Math.max(1, getHeight()));
                // A fling past the minimum speed moves one page in the drag's direction, but only
                // if the drag left the current page that way. For example, a quick upward flick
                // from page 0 at scrollY 100 gives page 1, though 100 would round to 0.
                if (velocity < -minimumVelocity && getScrollY() > mCurrentItem * getHeight()) {
                    target = mCurrentItem + 1;
                } else if (velocity > minimumVelocity && getScrollY() < mCurrentItem * getHeight()) {
                    target = mCurrentItem - 1;
                }
                // The tracker lives for one gesture; the next event obtains a fresh one.
                velocityTracker.recycle();
                velocityTracker = null;
                // setCurrentItem clamps a target past either end and animates there.
                setCurrentItem(target, true);
                break;
            default:
                break;
        }
        // Consumes every event once pages exist.
        return true;
    }

    /**
     * Forwards to the pager's accessibility delegate, which support-v4 r7 does not do itself.
     */
    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        // The delegate gets the action first; the view's default handling runs only if the
        // delegate declines it.
        return accessibilityDelegate.performAccessibilityAction(this, action, arguments)
                || super.performAccessibilityAction(action, arguments);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new VerticalLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new VerticalLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Params of any other type are replaced by defaults, and their values are lost.
        return generateDefaultLayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Children added with other params have them converted through generateLayoutParams.
        return p instanceof VerticalLayoutParams;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.position = mCurrentItem;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        super.onRestoreInstanceState(((SavedState) state).getSuperState());
        // Restores without animation. If no adapter is set yet, setCurrentItem ignores the saved
        // position.
        setCurrentItem(((SavedState) state).position, false);
    }

    /**
     * The current page, kept across a restore.
     */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator2());
        int position;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in);
            // The loader is unused; one int follows the superclass state, mirroring writeToParcel.
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }
    }
}
