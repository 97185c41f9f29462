/*
 * Handles a like on the first item: it reports the item id, bumps and shows the like count, plays
 * the +1 animation, stores the liked flag in preferences and tints the button. It then posts
 * HideViewRunnable to hide the +1 view half a second later.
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

// 喜欢一个按钮的点击操作
final class LikeClickListener implements View.OnClickListener {
    final InteractiveCardView panel;

    LikeClickListener(InteractiveCardView interactiveCardView) {
        panel = interactiveCardView;
    }

    @Override
    public final void onClick(View v) {
        // The close listener hears of the like only when one is set and an item id is known;
        // otherwise this step is skipped.
        if (panel.closeListener != null && !TextUtils.isEmpty(panel.firstItemId)) {
            panel.closeListener.onClose(panel.firstItemId);
        }
        // Disabling the button blocks a second like on the same click target.
        panel.likeButton.setEnabled(false);
        panel.plusOneView.setVisibility(View.VISIBLE);
        //点击以后点赞数加1
        int currentCount = panel.counts[0];
        // Only counts[0] is raised, so a count of 12 becomes 13 and is shown at once.
        panel.counts[0] = (++currentCount);
        panel.likeCountView.setText(panel.counts[0] + "");
        panel.likeCountView.setVisibility(View.VISIBLE);
        panel.playPlusOneAnimation();
        // 点赞点击保存状态
        PrefsHelper.putBoolean(panel.mContext, panel.sessionKey, panel.mTagId + "" + 0, true);
        //按钮显示为已点赞
        Bitmap plus = ((BitmapDrawable) panel.context.getResources().getDrawable(ResourceUtil.getDrawableId(panel.context, "venvy_iva_sdk_icon_like"))).getBitmap();
        panel.likeButton.composeMask(plus, ThemeColor.getColor());
        // The Handler binds to the click thread's looper, so the hide step runs on the UI thread.
        final Handler mHandler = new Handler();
        mHandler.postDelayed(new HideViewRunnable(this), 500L);
    }
}
