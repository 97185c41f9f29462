/*
 * Handles a like tap on BaikeCardView. It reports the like option id to closeListener when both
 * are present, then updates the view locally without waiting for any reply. It disables the button
 * against repeat taps, shows likeCount + 1, plays the plus-one animation, and stores a flag keyed
 * by mTagId under the panel key. It then tints the like icon with the theme color and hides the
 * plus-one view after 500 ms.
 */
package cn.com.zalrivik.venvy.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.parser.PrefsHelper;
import cn.com.zalrivik.venvy.parser.ResourceUtil;

final class LikeClickListener4 implements View.OnClickListener {
	final BaikeCardView owner;// BaikeCardView.this
	LikeClickListener4(BaikeCardView baikeCardView) {
		this.owner = baikeCardView;
	}
	public final void onClick(View v) {
		if (owner.closeListener != null && !TextUtils.isEmpty(owner.likeOptionId)) {
			owner.closeListener.onClose(owner.likeOptionId);
		}
		owner.likeButton.setEnabled(false);
		owner.plusOneView.setVisibility(View.VISIBLE);
		// Display only; likeCount itself is not changed here.
		owner.countView.setText((owner.likeCount + 1) + "");
		owner.countView.setVisibility(View.VISIBLE);
		owner.playPlusOneAnimation();

		PrefsHelper.putBoolean(owner.mContext, owner.cardKey, owner.mTagId, true);
		Drawable drawable = owner.context.getResources().getDrawable(
				ResourceUtil.getDrawableId(owner.context, "venvy_iva_sdk_icon_like"));
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		owner.likeButton.composeMask(bitmap, ThemeColor.getColor());
		Handler handler = new Handler();
		handler.postDelayed(new HideLikeRunnable(this), 500);
	}
}
