/*
 * Keeps the panel in step with the selected pager page. It restarts the auto-scroll timer, marks
 * the selected page in the icon and avatar rows, copies that page's title, subtitle, URL and id
 * into the panel, and sets the like button from the liked flag stored for that position. It reads
 * the per-page lists at the same index, so those lists must line up with the pages.
 */
package cn.com.zalrivik.venvy.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.parser.PrefsHelper;
import cn.com.zalrivik.venvy.parser.ResourceUtil;

// viewPager滑动监听，更新标题和点赞按钮状态
final class PagerChangeListener implements ViewPager.OnPageChangeListener {
    final InteractiveCardView panel;

    PagerChangeListener(InteractiveCardView interactiveCardView) {
        panel = interactiveCardView;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Removing then re-sending message 0 restarts the 3-second wait, so a manual swipe gets a
        // full interval before the next auto step.
        panel.handler.removeMessages(0);
        panel.handler.sendEmptyMessageDelayed(0, 3000L);
        boolean isLike;
        // likeIcons and avatarViews must hold at least as many entries as pageViews, or get(i)
        // throws.
        for (int i = 0; i < panel.pageViews.size(); i++) {
            panel.likeIcons.get(i).setVisibility(View.INVISIBLE);
            panel.avatarViews.get(i).setVisibility(View.VISIBLE);
            // A selected page past the end of itemUrls leaves the title, subtitle and URL from the
            // last page that fit; titles and subtitles must be at least as long as itemUrls.
            if (i < panel.itemUrls.size() && position == i) {
                panel.titleView.setText(panel.titles.get(i));
                panel.subtitleView.setText(panel.subtitles.get(i));
                panel.firstItemUrl = panel.itemUrls.get(i);
                // If itemIds is shorter, firstItemId keeps the previous page's id.
                if (i < panel.itemIds.size()) {
                    panel.firstItemId = panel.itemIds.get(i);
                }
                // The liked state is the value stored under the key tagId plus position; a missing
                // key reads as not liked.
                isLike = PrefsHelper.getBoolean(panel.mContext, panel.sessionKey, panel.mTagId + "" + position);
                if (isLike) {
                    //若已经点击
                    panel.likeCountView.setText(panel.counts[i] + "");
                    panel.likeCountView.setVisibility(View.VISIBLE);
                    panel.likeButton.setEnabled(false);
                    Bitmap like = ((BitmapDrawable) panel.context.getResources().getDrawable(ResourceUtil.getDrawableId(panel.context, "venvy_iva_sdk_icon_like"))).getBitmap();
                    panel.likeButton.composeMask(like, ThemeColor.getColor());
                } else {
                    //状态恢复
                    panel.likeCountView.setVisibility(View.INVISIBLE);
                    Bitmap plus = ((BitmapDrawable) panel.context.getResources().getDrawable(ResourceUtil.getDrawableId(panel.context, "venvy_iva_sdk_icon_like"))).getBitmap();
                    panel.likeButton.showBitmap(plus);
                    panel.likeButton.setEnabled(true);
                    // Each unliked selection installs a new LikeClickListener2 built for this
                    // position, replacing the button's earlier listener.
                    panel.likeButton.setOnClickListener(new LikeClickListener2(this, position));
                }
            }
            // Unselected pages show the like icon and hide the avatar; on page 1 of 3, pages 0 and
            // 2 show icons and page 1 keeps its avatar.
            if (position != i) {
                panel.likeIcons.get(i).setVisibility(View.VISIBLE);
                panel.avatarViews.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }
}
