/*
 * Accessibility delegate for a VerticalViewPager. It reports the pager's class name and offers
 * scroll-forward and scroll-backward according to the current item and the adapter count. It reads
 * the pager's mAdapter and mCurrentItem directly, and performAccessibilityAction turns a scroll
 * action into setCurrentItem one page in that direction.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

final class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {
    final VerticalViewPager pager;

    PagerAccessibilityDelegate(final VerticalViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onInitializeAccessibilityEvent(final View host,
                                                     final AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName(VerticalViewPager.class.getName());
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(final View host,
                                                        final AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(VerticalViewPager.class.getName());
        // The pager counts as scrollable only with at least two pages; a null adapter or a single
        // page is reported as not scrollable.
        info.setScrollable(pager.mAdapter != null && pager.mAdapter.getCount() > 1);
        // Forward needs a next page: with 5 pages, items 0 through 3 qualify and item 4 does not.
        if (pager.mAdapter != null && pager.mCurrentItem >= 0 && pager.mCurrentItem < pager.mAdapter.getCount() - 1) {
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        }
        // Backward needs a previous page, so item 0 never offers it; the upper bound also excludes
        // an index past the adapter's end.
        if (pager.mAdapter != null && pager.mCurrentItem > 0 && pager.mCurrentItem < pager.mAdapter.getCount()) {
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
        }
    }

    /**
     * Called by the pager itself: support-v4 r7's delegate does not forward actions.
     */
    public final boolean performAccessibilityAction(final View host, final int action,
                                                    Bundle args) {
        switch (action) {
            case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD: {
                // These bounds match the advertised actions, so an action succeeds only when it
                // was offered; otherwise false is returned and the page stays where it is.
                if (pager.mAdapter != null && pager.mCurrentItem >= 0
                        && pager.mCurrentItem < pager.mAdapter.getCount() - 1) {
                    pager.setCurrentItem(pager.mCurrentItem + 1);
                    return true;
                }
            }
            return false;
            case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD: {
                if (pager.mAdapter != null && pager.mCurrentItem > 0
                        && pager.mCurrentItem < pager.mAdapter.getCount()) {
                    pager.setCurrentItem(pager.mCurrentItem - 1);
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
