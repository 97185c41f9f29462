/*
 * Handles a like tap on the pager item at the stored index. It notifies the close listener with
 * the first item id and disables the like button. It then shows and animates a +1 hint, increases
 * and shows that item's count, and saves a liked flag in preferences. Finally it tints the like
 * icon with the theme colour and schedules the hint to hide.
 */
package cn.com.zalrivik.venvy.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.parser.PrefsHelper;
import cn.com.zalrivik.venvy.parser.ResourceUtil;

final class LikeClickListener2 implements View.OnClickListener {
	final PagerChangeListener holder;
	private final int index;

	LikeClickListener2(PagerChangeListener viewPagerChangeListener, int index) {
		this.holder = viewPagerChangeListener;
		this.index = index;
	}

	public final void onClick(View v) {
		if (holder.panel.closeListener != null && !TextUtils.isEmpty(holder.panel.firstItemId)) {
			holder.panel.closeListener.onClose(holder.panel.firstItemId);
		}
		holder.panel.likeButton.setEnabled(false);
		holder.panel.plusOneView.setVisibility(View.VISIBLE);
		// The pre-increment writes the new count back into counts[index] before it is shown. For
		// example, 4 becomes 5 and the view shows "5".
		holder.panel.likeCountView.setText(new StringBuilder().append(++holder.panel.counts[index]).toString());
		holder.panel.likeCountView.setVisibility(View.VISIBLE);

		holder.panel.playPlusOneAnimation();

		// The preference key joins mTagId and index as text. For example, tag 12 and index 3 give
		// "123".
		PrefsHelper.putBoolean(holder.panel.mContext, holder.panel.sessionKey, new StringBuilder(String.valueOf(holder.panel.mTagId)).append(index).toString(), true);

		Bitmap iconLike = ((BitmapDrawable) holder.panel.context.getResources().getDrawable(ResourceUtil.getDrawableId(holder.panel.context, "venvy_iva_sdk_icon_like"))).getBitmap();
		holder.panel.likeButton.composeMask(iconLike, ThemeColor.getColor());
		// new Handler() binds to the looper of the thread running onClick, which is the UI thread,
		// so the hint is hidden there 500 ms later.
		new Handler().postDelayed(new HideLikeHintRunnable(this), 500L);

	}
}
