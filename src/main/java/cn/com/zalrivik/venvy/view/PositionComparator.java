/*
 * Orders ItemInfo objects by ascending position; any other type throws ClassCastException on the
 * casts.
 */
package cn.com.zalrivik.venvy.view;

import java.util.Comparator;

final class PositionComparator implements Comparator<Object> {
    @Override
    public final int compare(Object first, Object second) {
        ItemInfo firstItem = (ItemInfo) first;
        ItemInfo secondItem = (ItemInfo) second;
        return firstItem.position - secondItem.position;
    }
}
