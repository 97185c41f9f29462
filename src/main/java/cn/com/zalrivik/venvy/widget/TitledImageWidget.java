/*
 * Shows an icon in an OvalImageView with an optional one-line white caption placed just below it.
 * initView creates both child views, and setSize and onRelease use them without a null check, so
 * initView must run first. setSize sizes the image to width by height and pushes the caption down
 * by height. setTitle and setIcon fill in the two views, ignoring empty values.
 */
package cn.com.zalrivik.venvy.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import cn.com.zalrivik.venvy.widget.image.OvalImageView;

public final class TitledImageWidget extends BaseIvaView {
    private OvalImageView imageView;
    private TextView titleView;

    public TitledImageWidget(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context) {
        super.initView(context);
        this.imageView = new OvalImageView(this.mContext);
        // FIT_START scales the picture to fit its box and aligns it to the top-left rather than
        // centring it.
        this.imageView.setScaleType(ScaleType.FIT_START);
        this.titleView = new TextView(this.mContext);
        // The title starts hidden until setTitle gives it a caption.
        this.titleView.setVisibility(View.GONE);
        this.titleView.setSingleLine();
        this.titleView.setGravity(Gravity.CENTER);
        this.titleView.setTextColor(Color.WHITE);
        this.titleView.setTextSize(9.0F);
        // The title is added before the image, so where the two overlap the later-added image
        // draws on top.
        this.addView(this.titleView);
        this.addView(this.imageView);
    }

    @Override
    public final void setSize(int width, int height) {
        super.setSize(width, height);
        LayoutParams imageParams = new LayoutParams(width, height);
        this.imageView.setLayoutParams(imageParams);
        LayoutParams titleParams = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        // The caption's top margin equals the image height. With setSize(100, 60), the caption is
        // 100 px wide and starts 60 px down, just under the image.
        titleParams.topMargin = height;
        this.titleView.setLayoutParams(titleParams);
    }

    @Override
    public final void onRelease() {
        super.onRelease();
        // Clears any animation still running on the image when the widget is released, after the
        // base class has done its own release.
        this.imageView.clearAnimation();
    }

    @Override
    public final void setTitle(String title) {
        super.setTitle(title);
        // A null or empty title leaves the caption unchanged, so a caption shown once stays
        // visible. The titleView check covers calls made before initView has created it.
        if (!TextUtils.isEmpty(title) && this.titleView != null) {
            this.titleView.setText(title);
            this.titleView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void setIcon(String url) {
        super.setIcon(url);
        // An empty or null URL is ignored, so any image loaded earlier stays in place.
        if (!TextUtils.isEmpty(url) && this.imageView != null) {
            this.imageView.setImageUrl(url);
        }

    }
}
