/*
 * Puts the like panel back to its idle look: the count is hidden, the button gets the plain like
 * icon, and the cover gets its default background.
 */
package cn.com.zalrivik.venvy.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import cn.com.zalrivik.venvy.parser.ResourceUtil;

// 点赞以后action面板复原的runnable
final class LikeResetRunnable implements Runnable {
    final InteractiveCardView panel;

    LikeResetRunnable(InteractiveCardView interactiveCardView) {
        panel= interactiveCardView;
    }

    @Override
    public final void run() {
        //以后恢复成按钮样式
        panel.likeCountView.setVisibility(View.INVISIBLE);
        Bitmap plus = ((BitmapDrawable) panel.context.getResources().getDrawable(ResourceUtil.getDrawableId(panel.context, "venvy_iva_sdk_icon_like"))).getBitmap();
        // showBitmap draws the icon untinted, unlike the composeMask call used to show the liked
        // state.
        panel.likeButton.showBitmap(plus);
        //封面
        panel.coverImage.setBackgroundResource(ResourceUtil.getDrawableId(panel.context, "venvy_iva_sdk_icon_baike"));
    }
}
