/*
 * Orders pager children so that non-decor views come before decor views, and within each group by
 * ascending position.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

import java.util.Comparator;

final class DecorFirstComparator implements Comparator<View> {
    @Override
    public final int compare(View lhs, View rhs) {
        // Both casts throw ClassCastException if a child's params are not VerticalLayoutParams.
        final VerticalLayoutParams llp = (VerticalLayoutParams) lhs.getLayoutParams();
        final VerticalLayoutParams rlp = (VerticalLayoutParams) rhs.getLayoutParams();
        if (llp.isDecor != rlp.isDecor)
            return llp.isDecor ? 1 : -1;
        return llp.position - rlp.position;
    }
}
