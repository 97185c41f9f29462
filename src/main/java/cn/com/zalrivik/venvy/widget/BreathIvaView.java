/*
 * Builds a tag view made of a rounded title pill beside a 70dp icon box, in which a 40dp oval icon
 * sits over a full-size image that fades in and out. initView creates the views once. layoutLeft
 * or layoutRight then places them for one side, colours the pill and slides the title in. setIcon
 * loads the icon and starts a daemon Timer whose BreathTimerTask sends codes 1 and 2 in turn to
 * BreathHandler, which swaps the fades. index and animating are the state the three classes share,
 * and onRelease stops the cycle.
 */
package cn.com.zalrivik.venvy.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalrivik.venvy.parser.AnimationHelper;
import cn.com.zalrivik.venvy.parser.DensityUtil;
import cn.com.zalrivik.venvy.parser.ResourceUtil;
import cn.com.zalrivik.venvy.parser.StringUtil;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

import java.util.Timer;

/**
 * 呼吸图片
 */
public final class BreathIvaView extends BaseIvaView {

    /**
     * Set only in initView; every later dp-to-px conversion and resource lookup uses it, so the
     * layout methods and setIcon need initView to have run.
     */
    private Context mContext;
    private GifImageView iconView;
    /**
     * Package-visible so BreathHandler can swap its fade animations.
     */
    ImageView breathImage;          //呼吸背景
    private FrameLayout titleContainer;
    private TextView titleView;
    private FrameLayout iconContainer;
    private int mIvaType = 1;
    /**
     * Normalized colour from setColor; when it is null or empty, both layouts fall back to the
     * inherited defaultColor.
     */
    private String backgroundColor = null;
    /**
     * Holds the last code posted: 0 before the first tick, then 1, 2, 1, 2, written by
     * BreathTimerTask on the timer thread.
     */
    int index = 0;                  //轮播的起始坐标
    /**
     * BreathTimerTask reads this on each tick, and false makes ticks post nothing; setIcon sets it
     * true and onRelease sets it false.
     */
    boolean animating = true;
    /**
     * Null until the first setIcon; replaced on every setIcon call and cancelled by onRelease.
     */
    private Timer timer;

    /**
     * @param context           全局context
     * @param ivaType          气泡类型
     */
    public BreathIvaView(Context context, int ivaType) {
        // ivaType only picks the fallback icon in setIcon; it must be set before setIcon runs.
        super(context);
        mIvaType = ivaType;
    }

    /**
     * Creates the child views once; the layout methods only change their LayoutParams, colours and
     * padding, so they rely on these fields being non-null.
     */
    @Override
    public final void initView(Context context) {
        super.initView(context);
        mContext = context;
        titleContainer = new FrameLayout(mContext);
        FrameLayout.LayoutParams titleContainerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dip2px(mContext, 26));
        // Starting margins before a side is chosen; layoutLeft moves them to 22dp and 35dp to fit
        // the larger 70dp icon box.
        titleContainerLayoutParams.topMargin = DensityUtil.dip2px(mContext, 7);
        titleContainerLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        titleContainerLayoutParams.leftMargin = DensityUtil.dip2px(mContext, 20);
        titleContainer.setLayoutParams(titleContainerLayoutParams);
        titleView = new TextView(mContext);
        titleView.setMaxEms(15);//设置文本字符串的最大的字符长度
        titleView.setSingleLine();//单行显示
        titleView.setGravity(Gravity.CENTER);
        titleView.setMinWidth(DensityUtil.dip2px(mContext, 40));
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(14);
        // The 25dp left padding leaves room for the icon that overlaps the start of the pill;
        // layoutRight moves the wide padding to the right side.
        titleView.setPadding(DensityUtil.dip2px(mContext, 25), DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 3));
        FrameLayout.LayoutParams titleViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        //texView的长度和高度
        titleView.setLayoutParams(titleViewLayoutParams);
        titleContainer.addView(titleView);
        // A 40dp oval centred in the 70dp box, leaving 15dp of breathing image showing on each
        // side.
        iconView = new GifImageView(mContext);
        iconView.setOval(true);
        FrameLayout.LayoutParams iconViewLayoutParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 40), DensityUtil.dip2px(mContext, 40));
        //内部圆
        iconViewLayoutParams.gravity = Gravity.CENTER;
        iconView.setLayoutParams(iconViewLayoutParams);
        breathImage = new ImageView(mContext);
        FrameLayout.LayoutParams defaultParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        breathImage.setLayoutParams(defaultParams);
        breathImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The cast requires this drawable resource to be a bitmap; any other drawable type throws
        // ClassCastException here.
        BitmapDrawable drawableBitmap = (BitmapDrawable) mContext.getResources()
                .getDrawable(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_animation_breath"));
        breathImage.setBackgroundDrawable(drawableBitmap);
        iconContainer = new FrameLayout(mContext);
        FrameLayout.LayoutParams iconContainerLayoutParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 70), DensityUtil.dip2px(mContext, 70));
        iconContainer.setLayoutParams(iconContainerLayoutParams);
        // Added before iconView so the breathing image draws beneath the icon.
        iconContainer.addView(breathImage);
        iconContainer.addView(iconView);
        // The title container is added first, so where the pill and the icon box overlap, the icon
        // box draws on top.
        addView(titleContainer);
        addView(iconContainer);
    }

    //切换呼吸动画
    public Handler handler = new BreathHandler(this);

    @Override
    public final void layoutLeft() {
        super.layoutLeft();
        FrameLayout.LayoutParams titleContainerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dip2px(mContext, 26));
        // A 22dp top margin plus half of the 26dp pill height puts the pill's centre at 35dp, the
        // middle of the 70dp icon box.
        titleContainerLayoutParams.topMargin = DensityUtil.dip2px(mContext, 22);
        titleContainerLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // A 35dp margin plus 25dp padding starts the text at 60dp, 5dp past the icon's right edge
        // at 55dp (15dp inset plus 40dp).
        titleContainerLayoutParams.leftMargin = DensityUtil.dip2px(mContext, 35);
        titleContainer.setLayoutParams(titleContainerLayoutParams);
        FrameLayout.LayoutParams lpIconContainer = new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext, 70), DensityUtil.dip2px(mContext, 70));
        lpIconContainer.gravity = Gravity.LEFT | Gravity.TOP;
        iconContainer.setLayoutParams(lpIconContainer);
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so
        // setColor input must be a valid color once normalized.
        int backgroundColorInt = 0;
        if (!TextUtils.isEmpty(backgroundColor)) {
            backgroundColorInt = Color.parseColor(backgroundColor);
        } else {
            backgroundColorInt = Color.parseColor(defaultColor);
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColorInt);
        float corner = DensityUtil.dip2px(mContext, 13);
        // Radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left; top-left
        // is square and bottom-left has a zero y radius, so only the right-hand corners, away from
        // the icon, round.
        float outRidus[] = new float[]{0, 0, corner, corner, corner, corner, corner, 0};
        drawable.setCornerRadii(outRidus);
        // A 1px stroke in the fill colour, so the border never shows as a second colour.
        drawable.setStroke(1, backgroundColorInt);
        titleView.setBackgroundDrawable(drawable);
        titleView.setPadding(DensityUtil.dip2px(mContext, 25), DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 3));
        titleView.startAnimation(AnimationHelper.leftAnimation());
    }

    @Override
    public final void layoutRight() {
        super.layoutRight();
        FrameLayout.LayoutParams lpIconContainer = new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext, 70), DensityUtil.dip2px(mContext, 70));
        lpIconContainer.gravity = Gravity.RIGHT | Gravity.TOP;
        iconContainer.setLayoutParams(lpIconContainer);
        // Unlike the WRAP_CONTENT used on the left, here the container takes the measured text
        // width, and the right margin then positions it from the right edge.
        FrameLayout.LayoutParams titleContainerLayoutParams = new FrameLayout.LayoutParams(DensityUtil.measureTextWidth(titleView),
                DensityUtil.dip2px(mContext, 26));
        titleContainerLayoutParams.topMargin = DensityUtil.dip2px(mContext, 22);
        titleContainerLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        // Mirror of the left layout: a 35dp margin plus 25dp right padding ends the text 60dp from
        // the right edge.
        titleContainerLayoutParams.rightMargin = DensityUtil.dip2px(mContext, 35);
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
        // Mirrored radii: top-right and bottom-right have zero x radii, so those corners are
        // square and only the left-hand corners round.
        float outRidus[] = new float[]{corner, corner, 0, corner, 0, corner, corner, corner};
        drawable.setCornerRadii(outRidus);
        drawable.setStroke(1, backgroundColorInt);
        titleView.setBackgroundDrawable(drawable);
        // The wide 25dp padding moves to the right, toward the icon on that side.
        titleView.setPadding(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 25), DensityUtil.dip2px(mContext, 3));
        titleView.startAnimation(AnimationHelper.rightAnimation());
    }

    @Override
    public final void setTitle(String title) {
        super.setTitle(title);
        // An empty title leaves the existing text as it is, yet totalWidth below is still
        // recomputed from the current text.
        if (!(TextUtils.isEmpty(title)) && (null != titleView)) {
            int maxEms = 15;
            if (title.length() <= maxEms) {
                titleView.setText(title);
            } else {
                // Titles over 15 chars get an end ellipsis; TruncateAt.valueOf("END") gives the
                // same constant as TruncateAt.END.
                titleView.setMaxEms(maxEms);
                titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                titleView.setText(title);
            }
        }
        // totalWidth is inherited: 20dp plus the measured title width, so a title measuring 100dp
        // gives 120dp.
        totalWidth = DensityUtil.dip2px(mContext, 20) + DensityUtil.measureTextWidth(titleView);
    }

    @Override
    public final int getTotalWidth() {
        // The base result is discarded; the value returned is the one stored by the last setTitle
        // call.
        super.getTotalWidth();
        return totalWidth;
    }

    @Override
    public final void setIcon(String iconUrl) {
        super.setIcon(iconUrl);
        // The literal string "null" counts as no URL and falls through to a fallback chosen by tag
        // type; types 1 and 2 share one icon, and a type outside 1, 2, 8, 101, 102 and 103 leaves
        // the icon unchanged.
        if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals("null") && iconView != null) {
            iconView.setImageUrl(iconUrl);
        } else if (mIvaType == 1 && iconView != null) { // 百科
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_baike"));
        } else if (mIvaType == 8 && iconView != null) {
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_ad"));
        } else if (mIvaType == 2 && iconView != null) { // 百科
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_baike"));
        } else if (mIvaType == 101 && iconView != null) { // 人物
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_figure"));
        } else if (mIvaType == 102 && iconView != null) { // 地点
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_site"));
        } else if (mIvaType == 103 && iconView != null) { // 物品
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_googs"));
        }
        // Each call replaces the daemon Timer with one that ticks every 2000ms from now. The
        // 1500ms fades finish inside one tick.
        this.animating = true;
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer(true);
        BreathTimerTask timerTask = new BreathTimerTask(this);
        //定时器
        timer.schedule(timerTask, 0, 2000);
    }

    @Override
    public final int getTextWidth() {
        // Measures the live title view on every call, unlike getTotalWidth, which returns the
        // value stored by setTitle.
        super.getTextWidth();
        return DensityUtil.measureTextWidth(titleView);
    }

    @Override
    public final void setColor(String color) {
        super.setColor(color);
        // An empty colour keeps the previous one; a value that still fails to parse after
        // normalizing throws later in layoutLeft or layoutRight, not here.
        if (!TextUtils.isEmpty(color)) {
            backgroundColor = StringUtil.normalize(color);
        }
    }

    @Override
    public final void onRelease() {
        super.onRelease();
        // The tag has left: the breathing stops and its timer ends.
        animating = false;
        // A message already posted to the handler still runs, so one last fade may still apply.
        if (timer != null) {
            timer.cancel();
        }
    }

    // 渐显
    static Animation getForwardAlpha() {
        // Fades from 10% to full opacity over 1500ms; fill-after holds full opacity until the next
        // 2000ms tick swaps in the fade-out.
        AlphaAnimation animation = new AlphaAnimation(0.1F, 1.0F);
        animation.setDuration(1500L);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        return animation;
    }

    // 渐隐
    static Animation getBackAlpha() {
        // Fades from full opacity down to 10%, so the image never fully vanishes at the low point
        // of the breath.
        AlphaAnimation animation = new AlphaAnimation(1.0F, 0.1F);
        animation.setDuration(1500L);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        return animation;
    }
}
