/*
 * Callbacks for page scroll progress, page selection and scroll-state changes.
 */
package cn.com.zalrivik.venvy.view;

public interface OnPageChangeListener {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
