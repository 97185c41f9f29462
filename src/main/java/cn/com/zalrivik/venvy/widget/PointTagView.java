/*
 * Builds a tag made of a title box and a small 8-by-8 dot, with several layouts that put the dot
 * at a corner, below the title or after it. initView creates both views once. setTitle sets the
 * text and caches its measured width in titleWidth, which layoutTopEdge and layoutFloating use as
 * the dot's left offset, so setTitle has to come before those two. setColor paints the container
 * background at once, from the given colour or defaultColor, so it needs initView to have run.
 * layoutRight instead restyles the title view with a fixed colour, enlarges the dot to 40 by 40
 * and starts a slide animation.
 */
package cn.com.zalrivik.venvy.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.TextView;

import cn.com.zalrivik.venvy.parser.AnimationHelper;
import cn.com.zalrivik.venvy.parser.DensityUtil;
import cn.com.zalrivik.venvy.parser.ResourceUtil;
import cn.com.zalrivik.venvy.parser.StringUtil;
import cn.com.zalrivik.venvy.widget.image.OvalImageView;

public final class PointTagView extends BaseIvaView {
    private FrameLayout container;
    private TextView titleView;
    private OvalImageView pointView;
    private Context mContext;
    private int mIvaType = 1;
    /**
     * Measured width of the title view, set by setTitle and zero until then. It feeds the dot
     * offsets and getTotalWidth.
     */
    private int titleWidth;
    public PointTagView(Context cxt, int moduleType) {
        super(cxt);
        mIvaType = moduleType;
    }

    @Override
    public void initView(Context ctx) {
        super.initView(ctx);

        this.mContext = ctx;
        container = new FrameLayout(mContext);
        FrameLayout.LayoutParams mContainerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mContext, 26));
        mContainerParams.topMargin = DensityUtil.dip2px(mContext, 6);
        mContainerParams.gravity = Gravity.LEFT | Gravity.TOP;
        mContainerParams.leftMargin = DensityUtil.dip2px(mContext, 6);
        container.setLayoutParams(mContainerParams);

        titleView = new TextView(mContext);
        // maxEms 15 is set up front, to match the 15-character cut in setTitle.
        titleView.setMaxEms(15);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        titleView.setMinWidth(DensityUtil.dip2px(mContext, 40));
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(14);
        // Padding is an even 3 on every side, unlike the uneven padding that layoutRight sets.
        titleView.setPadding(DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 3));

        FrameLayout.LayoutParams mTitleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        titleView.setLayoutParams(mTitleParams);
        container.addView(titleView);


        pointView = new OvalImageView(mContext);
        // The dot's look comes from the named drawable resource set as its background, and setIcon
        // never changes it.
        pointView.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_point_tag_bg"));
        pointView.setOval(true);
        // The dot is 8 by 8 with no gravity, so it starts at the top-left corner of this view.
        FrameLayout.LayoutParams mIconParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(ctx, 8), DensityUtil.dip2px(mContext, 8));
        pointView.setLayoutParams(mIconParams);

        this.addView(container);
        this.addView(pointView);
    }

    /**
     * The dot sits at the top-left corner and the container is offset 6 right and 6 down, so the
     * dot's 0-to-8 span overlaps the container's first 2 in each direction.
     */
    public void layoutCompact() {

        FrameLayout.LayoutParams mContainerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mContext, 26));
        mContainerParams.topMargin = DensityUtil.dip2px(mContext, 6);
        mContainerParams.gravity = Gravity.LEFT | Gravity.TOP;
        mContainerParams.leftMargin = DensityUtil.dip2px(mContext, 6);
        container.setLayoutParams(mContainerParams);

        FrameLayout.LayoutParams mIconParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 8));
        pointView.setLayoutParams(mIconParams);

    }

    public void layoutBottomEdge() {

        // The container sits on the top edge with a left margin of 6 and no top margin.
        LayoutParams mContainerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mContext, 26));
        mContainerParams.gravity = Gravity.LEFT | Gravity.TOP;
        mContainerParams.leftMargin = DensityUtil.dip2px(mContext, 6);
        container.setLayoutParams(mContainerParams);

        LayoutParams mIconParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 8));
        // A top margin of 26 equals the container height, so the dot starts just below the title
        // box, at the left edge of this view and 6 left of the box.
        mIconParams.topMargin = DensityUtil.dip2px(mContext, 26);
        mIconParams.bottomMargin = 0;
        mIconParams.rightMargin = 0;
        pointView.setLayoutParams(mIconParams);

    }

    public void layoutTopEdge() {
        LayoutParams mContainerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mContext, 26));
        mContainerParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The container drops 6 from the top with no left margin, while the dot stays at top 0, so
        // the dot's lower 2 overlap the box's top band.
        mContainerParams.topMargin = DensityUtil.dip2px(mContext, 6);
        container.setLayoutParams(mContainerParams);

        // the dot sits right after the title
        LayoutParams mIconParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 8));
        mIconParams.leftMargin = titleWidth;
        pointView.setLayoutParams(mIconParams);
    }

    /**
     * The container sits at the top-left corner with no margins. The dot is placed titleWidth
     * across and 26 down (the box height); for example, a 120-pixel title puts it at x 120.
     */
    public void layoutFloating() {

        FrameLayout.LayoutParams mContainerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mContext, 26));
        mContainerParams.gravity = Gravity.LEFT | Gravity.TOP;
        container.setLayoutParams(mContainerParams);

        FrameLayout.LayoutParams mIconParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 8));
        mIconParams.leftMargin = titleWidth;
        mIconParams.topMargin = DensityUtil.dip2px(mContext, 26);
        pointView.setLayoutParams(mIconParams);
    }

    @Override
    public void layoutRight() {
        // The dot is resized to 40 by 40 and pinned top-right, the same size and place GifTagView
        // gives its icon.
        LayoutParams mIconParams = new LayoutParams(DensityUtil.dip2px(mContext, 40), DensityUtil.dip2px(mContext, 40));
        mIconParams.gravity = Gravity.TOP | Gravity.RIGHT;
        pointView.setLayoutParams(mIconParams);

        // The container width is fixed to the measured title width, placed 7 down and 20 in from
        // the right.
        FrameLayout.LayoutParams timeCountAnimatorParams = new FrameLayout.LayoutParams(DensityUtil.measureTextWidth(titleView), DensityUtil.dip2px(mContext, 26));
        timeCountAnimatorParams.topMargin = DensityUtil.dip2px(mContext, 7);
        timeCountAnimatorParams.gravity = Gravity.RIGHT | Gravity.TOP;
        timeCountAnimatorParams.rightMargin = DensityUtil.dip2px(mContext, 20);
        container.setLayoutParams(timeCountAnimatorParams);

        // The border and fill share one colour, so the stroke cannot be seen; this ignores any
        // colour given through setColor.
        int borderColorInt = Color.parseColor("#C8000000");

        int bgColorInt = Color.parseColor("#C8000000");

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColorInt);
        float r = DensityUtil.dip2px(mContext, 13);
        gradientDrawable.setCornerRadii(new float[]{r, r, 0, r, 0, r, r, r});
        gradientDrawable.setStroke(1, borderColorInt);
        titleView.setBackgroundDrawable(gradientDrawable);
        // Padding becomes 10 on the left and 25 on the right, leaving room where the 40-wide point
        // view overlaps the container's right end.
        titleView.setPadding(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 25), DensityUtil.dip2px(mContext, 3));
        titleView.startAnimation(AnimationHelper.rightAnimation());

    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        // titles longer than 15 characters are cut off
        if (!TextUtils.isEmpty(title) && titleView != null) {
            // For example, a 20-character title shows only its first 15 characters, with no
            // ellipsis.
            if (title.length() > 15) {
                titleView.setText(title.subSequence(0, 15));
            } else {
                titleView.setText(title);
            }
        }

        // The width is measured after the text is set, so it reflects the shown, possibly cut,
        // title. This line runs even when the title is empty or null.
        titleWidth = DensityUtil.measureTextWidth(titleView);
    }

    @Override
    public int getTotalWidth() {
        // Returns only the cached title width with no margins added, unlike GifTagView, which adds
        // 20.
        return titleWidth;
    }


    @Override
    public void setIcon(String iconUrl) {
        // Only delegates; the dot keeps its resource background whatever URL is given.
        super.setIcon(iconUrl);
    }

    /**
     * Null until setColor gets a non-empty value. After that, an empty colour keeps the last
     * stored one.
     */
    private String borderColor;

    @Override
    public void setColor(String color) {
        super.setColor(color);
        if (!TextUtils.isEmpty(color))
            borderColor = StringUtil.normalize(color);

        // Unlike GifTagView, the colour is applied straight away rather than at layout time, and
        // no layout method here repaints the container.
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
        // Radius 10 is used directly in pixels rather than passed through dip2px like the other
        // sizes here, so its look changes with screen density.
        gradientDrawable.setCornerRadius(10);
        gradientDrawable.setStroke(1, borderColorInt);

        // This background goes on the container, while layoutRight sets a separate background on
        // the title view inside it.
        container.setBackgroundDrawable(gradientDrawable);
    }

    @Override
    public int getTextWidth() {
        // Returns the measured title width minus the dip2px value of 20; for example, 100 becomes
        // 80 when that value is 20 pixels. It is computed fresh each call rather than read from
        // titleWidth.
        return DensityUtil.measureTextWidth(titleView) - DensityUtil.dip2px(mContext, 20);
    }
}
