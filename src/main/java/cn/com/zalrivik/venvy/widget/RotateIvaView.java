/*
 * Builds a tag view made of a rounded title pill beside a 40dp oval icon that spins without end.
 * initView creates the views once. layoutLeft or layoutRight then anchors the icon to one side,
 * starts the repeating FlipAnimation, colours the pill and slides the title in. setTitle stores
 * the width that getTotalWidth reports, and setIcon picks a URL image or a fallback by tag type.
 */
package cn.com.zalrivik.venvy.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.parser.AnimationHelper;
import cn.com.zalrivik.venvy.parser.DensityUtil;
import cn.com.zalrivik.venvy.parser.ResourceUtil;
import cn.com.zalrivik.venvy.parser.StringUtil;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

/**
 * 滚动
 */
public final class RotateIvaView extends BaseIvaView {
    /**
     * Set by setTitle to 20dp plus the measured title width; it is 0 until then, and it is what
     * getTotalWidth returns.
     */
    private int titleWidth;
    private Context mContext;
    private GifImageView iconView;
    private FrameLayout titleContainer;
    private TextView titleView;
    /**
     * Picks the fallback icon in setIcon when no URL is given; fixed at construction.
     */
    private int mIvaType = 1;
    /**
     * Normalized colour from setColor; when it is null or empty, both layouts use the inherited
     * defaultColor.
     */
    private String backgroundColor = null;

    /**
     * @param context  全局context
     * @param ivaType 气泡类型
     */
    public RotateIvaView(Context context, int ivaType) {
        super(context);
        mIvaType = ivaType;
    }

    @Override
    public final void initView(Context context) {
        super.initView(context);
        mContext = context;
        titleContainer = new FrameLayout(mContext);
        FrameLayout.LayoutParams titleContainerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dip2px(context, 26));
        // Left anchoring from the start; layoutLeft sets the same 7dp and 20dp values again.
        titleContainerLayoutParams.topMargin = DensityUtil.dip2px(mContext, 7);
        titleContainerLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        titleContainerLayoutParams.leftMargin = DensityUtil.dip2px(mContext, 20);
        titleContainer.setLayoutParams(titleContainerLayoutParams);
        titleView = new TextView(mContext);
        titleView.setMaxEms(15);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        titleView.setMinWidth(DensityUtil.dip2px(mContext, 40));
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(14);
        // With the 20dp left margin, this 25dp padding starts the text at 45dp, 5dp past the right
        // edge of the 40dp icon.
        titleView.setPadding(DensityUtil.dip2px(mContext, 25), DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 3));
        FrameLayout.LayoutParams titleViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        //texView的长度和高度
        titleView.setLayoutParams(titleViewLayoutParams);
        titleContainer.addView(titleView);
        iconView = new GifImageView(mContext);
        iconView.setOval(true);
        // No gravity is set, so the icon sits at the top-left until a layout method anchors it.
        FrameLayout.LayoutParams iconViewLayoutParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext, 40), DensityUtil.dip2px(context, 40));
        iconView.setLayoutParams(iconViewLayoutParams);
        // The title is added first, so the icon draws over the pill where they overlap.
        addView(titleContainer);
        addView(iconView);
    }

    @Override
    public final void layoutLeft() {
        FrameLayout.LayoutParams titleContainerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dip2px(mContext, 26));
        // A 7dp top margin plus half of the 26dp pill height centres the pill at 20dp, the middle
        // of the 40dp icon.
        titleContainerLayoutParams.topMargin = DensityUtil.dip2px(mContext, 7);
        titleContainerLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        titleContainerLayoutParams.leftMargin = DensityUtil.dip2px(mContext, 20);
        titleContainer.setLayoutParams(titleContainerLayoutParams);
        FrameLayout.LayoutParams iconViewLayoutParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext, 40), DensityUtil.dip2px(mContext, 40));
        iconViewLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        iconView.setLayoutParams(iconViewLayoutParams);
        // Both arguments are 20dp, half of the icon's 40dp size, so they match its centre.
        FlipAnimation rotation = new FlipAnimation(DensityUtil.dip2px(mContext, 20), DensityUtil.dip2px(mContext, 20));
        rotation.setDuration(1800);
        rotation.setFillAfter(true);
        // -1 is Animation.INFINITE, so the 1800ms cycle repeats with no end; each layout call
        // starts a fresh one on the icon.
        rotation.setRepeatCount(-1);
        iconView.startAnimation(rotation);
        int backgroundColorInt = 0;
        if (!TextUtils.isEmpty(backgroundColor)) {
            backgroundColorInt = Color.parseColor(backgroundColor);
        } else {
            backgroundColorInt = Color.parseColor(defaultColor);
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColorInt);
        float corner = DensityUtil.dip2px(mContext, 13);
        // Radii are x,y pairs running clockwise from top-left; the zeros square off both left
        // corners, so only the side away from the icon rounds.
        float outRidus[] = new float[]{0, 0, corner, corner, corner, corner, corner, 0};
        drawable.setCornerRadii(outRidus);
        // A 1px stroke in the fill colour blends the border into the pill.
        drawable.setStroke(1, backgroundColorInt);
        titleView.setBackgroundDrawable(drawable);
        titleView.setPadding(DensityUtil.dip2px(mContext, 25), DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 3));
        titleView.startAnimation(AnimationHelper.leftAnimation());
    }

    @Override
    public final void layoutRight() {
        FrameLayout.LayoutParams iconViewLayoutParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext, 40), DensityUtil.dip2px(mContext, 40));
        iconViewLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        iconView.setLayoutParams(iconViewLayoutParams);
        FlipAnimation rotation = new FlipAnimation(DensityUtil.dip2px(mContext, 20), DensityUtil.dip2px(mContext, 20));
        rotation.setDuration(1800);
        rotation.setFillAfter(true);
        rotation.setRepeatCount(-1);
        iconView.startAnimation(rotation);
        // On the right the container is fixed to the measured text width instead of WRAP_CONTENT,
        // and the 20dp right margin places it from the right edge.
        FrameLayout.LayoutParams titleContainerLayoutParams = new FrameLayout.LayoutParams(DensityUtil.measureTextWidth(titleView),
                DensityUtil.dip2px(mContext, 26));
        titleContainerLayoutParams.topMargin = DensityUtil.dip2px(mContext, 7);
        titleContainerLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        titleContainerLayoutParams.rightMargin = DensityUtil.dip2px(mContext, 20);
        titleContainer.setLayoutParams(titleContainerLayoutParams);
        int backgroundColorInt = 0;
        if (!TextUtils.isEmpty(backgroundColor)) {
            backgroundColorInt = Color.parseColor(backgroundColor);
        } else {
            backgroundColorInt = Color.parseColor(defaultColor);
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColorInt);
        float corner = DensityUtil.dip2px(mContext, 13);
        // Mirrored radii: the zero x radii on top-right and bottom-right square the side next to
        // the icon, so only the left corners round.
        float outRidus[] = new float[]{corner, corner, 0, corner, 0, corner, corner, corner};
        drawable.setCornerRadii(outRidus);
        drawable.setStroke(1, backgroundColorInt);
        titleView.setBackgroundDrawable(drawable);
        // Mirrored padding: the 20dp margin plus 25dp right padding ends the text 45dp from the
        // right edge, 5dp clear of the icon.
        titleView.setPadding(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 25), DensityUtil.dip2px(mContext, 3));
        titleView.startAnimation(AnimationHelper.rightAnimation());
    }

    @Override
    public final void setTitle(String title) {
        super.setTitle(title);
        // An empty title leaves the text unchanged, but titleWidth is still recomputed from the
        // current text.
        if (!(TextUtils.isEmpty(title)) && (null != titleView)) {
            int maxEms = 15;
            if (title.length() <= maxEms) {
                titleView.setText(title);
            } else {
                titleView.setMaxEms(maxEms);
                // Past 15 chars the end is ellipsized; valueOf("END") gives TruncateAt.END.
                titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                titleView.setText(title);
            }
        }
        // For example, a title measuring 100dp gives a titleWidth of 120dp.
        titleWidth = DensityUtil.dip2px(mContext, 20) + DensityUtil.measureTextWidth(titleView);
    }

    @Override
    public final int getTotalWidth() {
        // Returns the width stored by the last setTitle call, not a fresh measurement.
        return titleWidth;
    }

    @Override
    public final void setIcon(String iconUrl) {
        super.setIcon(iconUrl);
        // The string "null" is treated like a missing URL; types 1 and 2 share one icon, and any
        // other type leaves the icon as it was.
        if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals("null") && iconView != null) {
            iconView.setImageUrl(iconUrl);
        } else if (mIvaType == 1 && iconView != null) {
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_baike"));
        } else if (mIvaType==8&&iconView != null){
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_ad"));
        } else if (mIvaType == 2 && iconView != null) { // 百科
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_baike"));
        } else if (mIvaType == 101 && iconView != null) { // 人物
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_figure"));
        } else if (mIvaType == 102 && iconView != null) { // 地点
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_site"));
        } else if (mIvaType == 103 && iconView != null) { //物品
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_googs"));
        }

    }

    @Override
    public final void setColor(String color) {
        super.setColor(color);
        // Empty input keeps the previous colour; a normalized value that still fails to parse
        // throws later, in the layout methods.
        if (!TextUtils.isEmpty(color)) {
            backgroundColor = StringUtil.normalize(color);
        }
    }

    @Override
    public final int getTextWidth() {
        // Measured fresh on every call, unlike getTotalWidth.
        return DensityUtil.measureTextWidth(titleView);
    }

    @Override
    public final void onRelease() {
        // This class holds no timer or handler, so release only hands off to the base class.
        super.onRelease();
    }
}
