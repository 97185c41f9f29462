/*
 * Draws a circular icon overlapping one end of a colored pill label, mirrored for left or right
 * placement. initView builds the label container and a 40dp icon. layoutLeft or layoutRight then
 * pins the icon to that side, rebuilds the pill background in the current color and starts a slide
 * animation on the label. setTitle truncates the text and caches totalWidth, and setColor stores a
 * normalized color for the next layout. setIcon falls back to a built-in drawable chosen by the
 * type given to the constructor. setColor must come before the layout call to affect it.
 */
package cn.com.zalrivik.venvy.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.parser.AnimationHelper;
import cn.com.zalrivik.venvy.parser.DensityUtil;
import cn.com.zalrivik.venvy.parser.ResourceUtil;
import cn.com.zalrivik.venvy.parser.StringUtil;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

public final class IvaTagWidget extends BaseIvaView {


    private GifImageView iconView;
    private TextView titleView;
    private FrameLayout textContainer;
    /**
     * Own copy of the context, assigned in initView and used by every other method here for dp
     * conversion and resources.
     */
    private Context mContext;
    /**
     * Selects setIcon's fallback drawable. Types 1 and 2 map to the same image, and any type other
     * than 1, 2, 8, 101, 102 or 103 has none.
     */
    private int mIvaType = 1;
    /**
     * Normalized color from setColor. While it stays null or empty, the layouts use defaultColor.
     */
    private String colorValue = null;

    public IvaTagWidget(Context context, int ivaType) {
        super(context);
        mIvaType = ivaType;
    }


    @Override
    public final void initView(Context mContext) {
        super.initView(mContext);
        this.mContext = mContext;
        textContainer = new FrameLayout(this.mContext);
        // Label container is 26dp tall and 7dp down from the top, so it is centred on the 40dp
        // icon (7 + 26 + 7 = 40). It sits 20dp in from the icon side, so the icon overlaps its
        // start.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mContext, 26));
        params.topMargin = DensityUtil.dip2px(mContext, 7);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.leftMargin = DensityUtil.dip2px(mContext, 20);
        textContainer.setLayoutParams(params);
        titleView = new TextView(mContext);
        titleView.setMaxEms(12);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        titleView.setMinWidth(DensityUtil.dip2px(mContext, 45 - 5));
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(14);
        titleView.setLines(2);
        // The 25dp padding on the icon side keeps text clear of the icon, which overlaps the label
        // by 40 - 20 = 20dp.
        titleView.setPadding(DensityUtil.dip2px(mContext, 25), DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 3));
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        titleView.setLayoutParams(textParams);
        textContainer.addView(titleView);
        iconView = new GifImageView(mContext);
        iconView.setOval(true);
        // 45 - 5 gives a 40dp square, and setOval(true) draws the icon as a circle.
        final FrameLayout.LayoutParams api = new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext, 45 - 5), DensityUtil.dip2px(mContext, 45 - 5));
        iconView.setLayoutParams(api);
        addView(textContainer);
        addView(iconView);
    }

    @Override
    public final void layoutLeft() {
        super.layoutLeft();
        // Restores the left-side container params, which layoutRight replaces with right-aligned
        // ones.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mContext, 26));
        params.topMargin = DensityUtil.dip2px(mContext, 7);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.leftMargin = DensityUtil.dip2px(mContext, 20);
        textContainer.setLayoutParams(params);
        FrameLayout.LayoutParams leftParams =
                new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext, 45 - 5), DensityUtil.dip2px(mContext, 45 - 5));
        leftParams.gravity = Gravity.TOP | Gravity.LEFT;
        iconView.setLayoutParams(leftParams);
        int color;
        // colorValue is set only by setColor. Without it the parent's defaultColor is used.
        // Either string must parse, or parseColor throws.
        if (!TextUtils.isEmpty(colorValue)) {
            color = Color.parseColor(colorValue);
        } else {
            color = Color.parseColor(defaultColor);
        }
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        // A 13dp radius is half the 26dp label height, so the end away from the icon is a
        // half-circle, while the top-left corner under the icon stays square.
        gd.setCornerRadii(new float[]{0, 0, DensityUtil.dip2px(mContext, 13),
                DensityUtil.dip2px(mContext, 13), DensityUtil.dip2px(mContext, 13),
                DensityUtil.dip2px(mContext, 13), DensityUtil.dip2px(mContext, 13), 0.0f});
        gd.setStroke(1, color);
        titleView.setBackgroundDrawable(gd);

        // 45 - 20 = 25dp of left padding clears the icon on this side, with 10dp on the far side.
        titleView.setPadding(DensityUtil.dip2px(mContext, 45 - 20), DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 3));
        // Only the label slides, using AnimationHelper's left animation. The icon stays still.
        titleView.startAnimation(AnimationHelper.leftAnimation());
    }

    @Override
    public final void layoutRight() {
        super.layoutRight();
        FrameLayout.LayoutParams leftParams =
                new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext, 45 - 5), DensityUtil.dip2px(mContext, 45 - 5));
        leftParams.gravity = Gravity.TOP | Gravity.RIGHT;
        iconView.setLayoutParams(leftParams);
        //计算文字区域的距离
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.measureTextWidth(titleView), DensityUtil.dip2px(mContext, 26));
        params.topMargin = DensityUtil.dip2px(mContext, 7);
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        params.rightMargin = DensityUtil.dip2px(mContext, 20);
        textContainer.setLayoutParams(params);
        int color;
        if (!TextUtils.isEmpty(colorValue)) {
            color = Color.parseColor(colorValue);
        } else {
            color = Color.parseColor(defaultColor);
        }
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        int[] alphas = new int[4];
        alphas[0] = 127;
        alphas[1] = 255;
        alphas[3] = 255;
        // Mirror of the left pill: the left corners, away from the icon, are rounded by 13dp.
        gd.setCornerRadii(new float[]{DensityUtil.dip2px(mContext, 13),
                DensityUtil.dip2px(mContext, 13), 0f,
                DensityUtil.dip2px(mContext, 13), 0f,
                DensityUtil.dip2px(mContext, 13),
                DensityUtil.dip2px(mContext, 13),
                DensityUtil.dip2px(mContext, 13)});
        gd.setStroke(1, color);
        titleView.setBackgroundDrawable(gd);
        // Padding swaps sides: 25dp next to the icon on the right, and 10dp on the left.
        titleView.setPadding(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 25), DensityUtil.dip2px(mContext, 3));
        titleView.startAnimation(AnimationHelper.rightAnimation());
    }

    @Override
    public final void setTitle(String title) {
        super.setTitle(title);
        if (!TextUtils.isEmpty(title) && titleView != null) {
            // Titles longer than 12 chars keep only their first 12. A 15-char title shows chars 0
            // to 11.
            if (title.length() <= 12) {
                titleView.setText(title);
            } else {
                titleView.setText(title.subSequence(0, 12));
            }
        }
        // Recomputed even when the title is empty or ignored: 20dp plus the measured width of
        // whatever text the label now holds.
        totalWidth = DensityUtil.dip2px(mContext, 20) + DensityUtil.measureTextWidth(titleView);
    }

    @Override
    public final int getTotalWidth() {
        // Returns the value cached by setTitle and discards the super call's result.
        super.getTotalWidth();
        return totalWidth;
    }

    @Override
    public final void setIcon(String icon) {
        super.setIcon(icon);
        // A literal "null" string counts as missing, so the type fallback applies. With no
        // iconView nothing changes.
        if (!TextUtils.isEmpty(icon) && !icon.equals("null") && iconView != null) {
            iconView.setImageUrl(icon);
        } else if (mIvaType == 1 && iconView != null) {
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_baike"));
        } else if (mIvaType == 8 && iconView != null) {
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_ad"));
        } else if (mIvaType == 2 && iconView != null) {
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_baike"));
        } else if (mIvaType == 101 && iconView != null) {
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_figure"));
        } else if (mIvaType == 102 && iconView != null) {
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_site"));
        } else if (mIvaType == 103 && iconView != null) {
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_googs"));
        }
    }

    @Override
    public final void setColor(String color) {
        super.setColor(color);
        if (!TextUtils.isEmpty(color)) {
            // Only a non-empty color replaces the stored value, so an empty argument keeps the
            // previous one. The next layout call applies it.
            colorValue = StringUtil.normalize(color);
        }
    }

    @Override
    public final int getTextWidth() {
        super.getTextWidth();
        // Measured text width minus 20dp, the reverse of the 20dp that setTitle adds for
        // totalWidth.
        return DensityUtil.measureTextWidth(titleView) - DensityUtil.dip2px(mContext, 20);
    }
}
