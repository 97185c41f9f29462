/*
 * Marks an AdBanner's item as liked. On click it notifies closeListener when an ad id exists,
 * disables the button, shows the "+1" and raised count, plays the hide animation, and stores the
 * like via PrefsHelper. It then redraws the icon masked in the theme color and hides "+1" after
 * 500 ms.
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

final class LikeClickListener3
  implements View.OnClickListener
{
  final AdBanner cardView;
  
  LikeClickListener3(AdBanner banner)
  {
    this.cardView = banner;
  }
  
  public final void onClick(View view)
  {
    if ((this.cardView.closeListener != null) && (!TextUtils.isEmpty(this.cardView.adId))) {
      this.cardView.closeListener.onClose(this.cardView.adId);
    }
    this.cardView.likeButton.setEnabled(false);
    this.cardView.plusOneText.setVisibility(View.VISIBLE);
    // The expression is read left to right, so likeCount 7 shows "8"; the field itself is not
    // incremented.
    this.cardView.likeCountText.setText(this.cardView.likeCount + 1 + "");
    this.cardView.likeCountText.setVisibility(View.VISIBLE);
    this.cardView.playHideAnimation();
    PrefsHelper.putBoolean(this.cardView.mContext, this.cardView.videoId, this.cardView.mTagId, true);
    Bitmap bitmap = ((BitmapDrawable)this.cardView.context.getResources().getDrawable(ResourceUtil.getDrawableId(this.cardView.context, "venvy_iva_sdk_icon_like"))).getBitmap();
    this.cardView.likeButton.composeMask(bitmap, ThemeColor.getColor());
    new Handler().postDelayed(new HideCountRunnable(this), 500L);
  }
}
