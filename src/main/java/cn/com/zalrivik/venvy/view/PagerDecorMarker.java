package cn.com.zalrivik.venvy.view;

/**
 * Marker with no members; it only matters where code checks for it.
 */
interface PagerDecorMarker {
}
