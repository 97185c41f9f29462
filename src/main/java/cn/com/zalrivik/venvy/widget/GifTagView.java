/*
 * Builds a tag made of a round 40-by-40 GIF icon that overlaps a pill-shaped title box, and can
 * mirror the pair to either side. initView creates the views once. setTitle, setIcon and setColor
 * then fill them, and layoutLeft or layoutRight positions them and paints the title background
 * from the colour stored by setColor, falling back to defaultColor. setTitle caches totalWidth,
 * which getTotalWidth returns, so setTitle has to run before that width is read. The module type
 * passed to the constructor picks the built-in icon when no icon URL is given.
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

public final class GifTagView extends BaseIvaView {

    private Context mContext;
    private GifImageView iconView;
    private TextView titleView;
    private FrameLayout container;
    /**
     * Module type from the constructor. When no URL is given, setIcon maps 1 and 2 to one built-in
     * drawable and 8 to another, and any other value leaves the icon as it is.
     */
    private int mIvaType = 1;

    /**
     * This stays null until setColor gets a non-empty value, and until then the layouts use
     * defaultColor.
     */
    private String borderColor = null;

    public GifTagView(Context cxt, int moduleType) {
        super(cxt);
        mIvaType = moduleType;
    }

    @Override
    public void initView(Context ctx) {
        super.initView(ctx);

        mContext = ctx;
        container = new FrameLayout(mContext);
        // The container is 26 high with top margin 7, so its centre at 7 + 13 = 20 lines up with
        // the centre of the 40-high icon. The left margin of 20 makes the box start halfway across
        // the icon.
        FrameLayout.LayoutParams mContainerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mContext, 26));
        mContainerParams.topMargin = DensityUtil.dip2px(mContext, 7);
        mContainerParams.gravity = Gravity.LEFT | Gravity.TOP;
        mContainerParams.leftMargin = DensityUtil.dip2px(mContext, 20);
        container.setLayoutParams(mContainerParams);

        titleView = new TextView(mContext);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        titleView.setMinWidth(DensityUtil.dip2px(mContext, 40));
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(14);
        // Left padding 25 keeps the text clear of the icon: the icon spans 0 to 40 and the
        // container starts at 20, so the text starts at 20 + 25 = 45, which is 5 past the icon's
        // edge (all values pass through dip2px).
        titleView.setPadding(DensityUtil.dip2px(mContext, 25), DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 3));

        FrameLayout.LayoutParams mTitleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        titleView.setLayoutParams(mTitleParams);
        container.addView(titleView);


        // The icon is added after the container, so FrameLayout draws it above the part of the
        // title box it overlaps.
        iconView = new GifImageView(mContext);
        iconView.setOval(true);
        // No gravity is set here, so the icon takes FrameLayout's default top-start place until a
        // layout method gives it one.
        FrameLayout.LayoutParams mIconParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(ctx, 40), DensityUtil.dip2px(mContext, 40));
        iconView.setLayoutParams(mIconParams);

        this.addView(container);
        this.addView(iconView);
    }

    @Override
    public void layoutLeft() {
        super.layoutLeft();
        // This repeats the initView placement, so switching back from layoutRight restores the
        // left-side geometry.
        FrameLayout.LayoutParams mContainerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mContext, 26));
        mContainerParams.topMargin = DensityUtil.dip2px(mContext, 7);
        mContainerParams.gravity = Gravity.LEFT | Gravity.TOP;
        mContainerParams.leftMargin = DensityUtil.dip2px(mContext, 20);
        container.setLayoutParams(mContainerParams);

        FrameLayout.LayoutParams mIconParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext, 40), DensityUtil.dip2px(mContext, 40));
        mIconParams.gravity = Gravity.LEFT | Gravity.TOP;
        iconView.setLayoutParams(mIconParams);

        // The colour is read here at layout time, so a setColor call after layoutLeft has no
        // visible effect until the next layout.
        int borderColorInt = 0;
        int bgColorInt = 0;
        if (!TextUtils.isEmpty(borderColor)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, so the
            // normalized colour has to be in a form it accepts.
            borderColorInt = Color.parseColor(borderColor);
            bgColorInt = Color.parseColor(borderColor);
        } else {
            borderColorInt = Color.parseColor(defaultColor);
            bgColorInt = Color.parseColor(defaultColor);
        }

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColorInt);
        float r = DensityUtil.dip2px(mContext, 13);
        // Radius pairs run top-left, top-right, bottom-right, bottom-left. The two corners away
        // from the icon are fully rounded, top-left is square, and bottom-left has radius r in x
        // but 0 in y.
        gradientDrawable.setCornerRadii(new float[]{0, 0, r, r, r, r, r, 0});
        gradientDrawable.setStroke(1, borderColorInt);
        titleView.setBackgroundDrawable(gradientDrawable);
        // Padding is reset here because layoutRight mirrors it to 10 on the left and 25 on the
        // right.
        titleView.setPadding(DensityUtil.dip2px(mContext, 25), DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 3));
        titleView.startAnimation(AnimationHelper.leftAnimation());

    }

    @Override
    public void layoutRight() {
        super.layoutRight();
        FrameLayout.LayoutParams mIconParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext, 40), DensityUtil.dip2px(mContext, 40));
        mIconParams.gravity = Gravity.TOP | Gravity.RIGHT;
        iconView.setLayoutParams(mIconParams);

        // Unlike the left layout, the container width is fixed to the measured title width rather
        // than WRAP_CONTENT. The container sits 20 in from the right, so the top-right icon
        // overlaps its right end.
        FrameLayout.LayoutParams timeCountAnimatorParams = new FrameLayout.LayoutParams(DensityUtil.measureTextWidth(titleView), DensityUtil.dip2px(mContext, 26));
        timeCountAnimatorParams.topMargin = DensityUtil.dip2px(mContext, 7);
        timeCountAnimatorParams.gravity = Gravity.RIGHT | Gravity.TOP;
        timeCountAnimatorParams.rightMargin = DensityUtil.dip2px(mContext, 20);
        container.setLayoutParams(timeCountAnimatorParams);

        int borderColorInt = 0;
        int bgColorInt = 0;
        if (!TextUtils.isEmpty(borderColor)) {
            borderColorInt = Color.parseColor(borderColor);
            bgColorInt = Color.parseColor(borderColor);
        } else {
            borderColorInt = Color.parseColor(defaultColor);
            bgColorInt = Color.parseColor(defaultColor);
        }

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColorInt);
        float r = DensityUtil.dip2px(mContext, 13);
        // These radii mirror the left layout: top-left and bottom-left are fully rounded, while
        // both right corners have x radius 0 and y radius r.
        gradientDrawable.setCornerRadii(new float[]{r, r, 0, r, 0, r, r, r});
        gradientDrawable.setStroke(1, borderColorInt);
        titleView.setBackgroundDrawable(gradientDrawable);
        // Padding moves the 25 to the right side to keep the text clear of the icon, which now
        // overlaps the container's right end.
        titleView.setPadding(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 25), DensityUtil.dip2px(mContext, 3));
        titleView.startAnimation(AnimationHelper.rightAnimation());

    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        // long titles are ellipsized instead of cut
        if (!TextUtils.isEmpty(title) && titleView != null) {
            // Titles of 15 characters or fewer are set as they are. The maxEms and END ellipsize
            // applied for a longer title are not cleared here, so they stay in force for later
            // short titles.
            if (title.length() <= 15) {
                titleView.setText(title);
            } else {
                titleView.setMaxEms(15);
                titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                titleView.setText(title);
            }
        }
        // Total width is the 20 of icon left of the container plus the measured title width; for
        // example, a 100-pixel title gives 120. It is recomputed even when the title is empty and
        // the text is unchanged.
        totalWidth = DensityUtil.dip2px(mContext, 20) + DensityUtil.measureTextWidth(titleView);
    }

    @Override
    public int getTotalWidth() {
        super.getTotalWidth();
        // Returns the width cached by setTitle and ignores the superclass result.
        return totalWidth;
    }

    @Override
    public void setIcon(String iconUrl) {
        super.setIcon(iconUrl);
        // The literal string "null" is treated like a missing URL and gets the built-in fallback.
        if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals("null") && iconView != null) {
            iconView.setImageUrl(iconUrl);
        } else {
            // no icon url: fall back to a built-in icon for the module type
            if (mIvaType == 1 && iconView != null) {
                iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_baike"));
            } else if (mIvaType == 8 && iconView != null) {
                iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_ad"));
            } else if (mIvaType == 2 && iconView != null) {
                iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_baike"));
            }
        }
    }

    @Override
    public void setColor(String color) {
        super.setColor(color);
        // An empty colour keeps the previously stored one rather than reverting to defaultColor.
        if (!TextUtils.isEmpty(color))
            borderColor = StringUtil.normalize(color);
    }

    @Override
    public int getTextWidth() {
        super.getTextWidth();
        // This is measured afresh from the title view on each call rather than taken from
        // totalWidth, so it excludes the 20 icon offset.
        return DensityUtil.measureTextWidth(titleView);
    }
}
