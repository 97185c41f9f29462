/*
 * A plain holder of per-page state: object, position, scrolling flag, offset, weight and width
 * factor.
 */
package cn.com.zalrivik.venvy.view;

final class ItemInfo {
    Object object;
    int position;
    boolean scrolling;
    float offset;
    float weight;
    float widthFactor;
}
