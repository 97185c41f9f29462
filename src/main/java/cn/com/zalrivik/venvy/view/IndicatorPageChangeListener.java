/*
 * Keeps BaikeCardView's dot indicators and auto-scroll timer in step with its pager. On each page
 * selection it removes any pending what=0 message and posts a new one 3000 ms out, so the timer
 * counts from the latest change. It then gives the selected dot the focus icon and every other dot
 * the unfocus icon.
 */
package cn.com.zalrivik.venvy.view;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import cn.com.zalrivik.venvy.parser.ResourceUtil;

final class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener{
	final BaikeCardView owner;
	IndicatorPageChangeListener(BaikeCardView baikeCardView) {
		this.owner = baikeCardView;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		owner.scrollHandler.removeMessages(0);
		owner.scrollHandler.sendEmptyMessageDelayed(0, 3000);
		// Each dot is set to focus first, then overwritten unless it is the selected one. Example:
		// position 2 of 4 dots leaves only dots.get(2) focused; a position outside the list leaves
		// every dot unfocused.
		for (int i = 0; i < owner.dots.size(); i++) {
			((ImageView) owner.dots.get(i)).setImageDrawable(
					owner.context.getResources().getDrawable(
							ResourceUtil.getDrawableId(owner.context, "venvy_iva_sdk_icon_baike_focus")));
			if (position != i) {
				((ImageView) owner.dots.get(i)).setImageDrawable(
						owner.context.getResources().getDrawable(
								ResourceUtil.getDrawableId(owner.context, "venvy_iva_sdk_icon_baike_unfocus")));
			}
		}
	}
}
