/*
 * Each run calls VerticalViewPager.access$000 with the pager, then the pager's scrollToNextPage,
 * in that order.
 */
package cn.com.zalrivik.venvy.view;

//轮播的滚动任务
final class PagerAutoScrollTask implements Runnable {


    final VerticalViewPager pager;

    PagerAutoScrollTask(VerticalViewPager aVerticalViewPager) {
        this.pager = aVerticalViewPager;
    }

    @Override
    public final void run() {
        VerticalViewPager.access$000(this.pager);
        this.pager.scrollToNextPage();
    }
}
