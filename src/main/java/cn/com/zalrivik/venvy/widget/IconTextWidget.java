/*
 * Shows a GIF icon with an optional white caption directly below it. initView adds both views with
 * the caption hidden. setSize gives the icon the full size and sets the caption's top margin to
 * that height, and showTitle makes the caption visible. setTitle and setIcon fill the views in
 * only after initView has created them.
 */
package cn.com.zalrivik.venvy.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.widget.gif.GifImageView;

public final class IconTextWidget extends BaseIvaView {

    private GifImageView gifIcon;
    private TextView titleView;

    public IconTextWidget(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context) {
        super.initView(context);
        gifIcon = new GifImageView(mContext);
        titleView = new TextView(mContext);
        titleView.setVisibility(GONE);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);
        // setTextSize without a unit uses scaled pixels, so this is 9sp.
        titleView.setTextSize(9);
        addView(titleView);
        addView(gifIcon);
    }

    @Override
    public final void setSize(int width, int height) {
        super.setSize(width, height);
        final FrameLayout.LayoutParams api = new FrameLayout.LayoutParams(width,
                height);
        gifIcon.setLayoutParams(api);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A top margin equal to the icon height places the caption just under the icon, outside
        // the given size.
        params.topMargin = height;
        titleView.setLayoutParams(params);
    }

    @Override
    public final void onRelease() {
        super.onRelease();
        gifIcon.clearAnimation();
    }

    public final void showTitle() {
        if (titleView != null) {
            titleView.setVisibility(VISIBLE);
        }
    }

    @Override
    public final void setTitle(String title) {
        super.setTitle(title);
        // An empty title, or a call before initView, leaves the current text as it is.
        if (!TextUtils.isEmpty(title) && titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public final void setIcon(String icon) {
        super.setIcon(icon);
        if (!TextUtils.isEmpty(icon) && gifIcon != null) {
            gifIcon.setImageUrl(icon);
        }
    }
}
