/*
 * Builds a floating bubble over a video. It holds a rounded text label, a round icon backed by two
 * inner ripple rings, and two outer ripple rings at the anchor, all inside one transparent root
 * frame. The constructor builds the view tree once. updateAnchor then places the content and the
 * rings for an anchor and a container size, and picks the side the label extends toward.
 * startAnimation drives the timed reveal through AnimationStepHandler, which reads the
 * package-private views, animators and side directly. The animating flag is shared with that
 * handler: while it is set, updateAnchor ignores new positions.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import cn.com.zalrivik.venvy.listener.AdClickCallback;
import cn.com.zalrivik.venvy.constant.Direction;
import cn.com.zalrivik.venvy.parser.DensityUtil;
import cn.com.zalrivik.venvy.parser.ResourceUtil;
import cn.com.zalrivik.venvy.parser.StringUtil;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

public final class IvaBubbleView extends FrameLayout {

    /**
     * Made with the no-argument Handler constructor, so the bubble must be built on a thread that
     * has a Looper, normally the UI thread.
     */
    private Handler mAnimationHandler = new AnimationStepHandler(IvaBubbleView.this);
    /**
     * Kept as fields so that updateAnchor can change margins and gravity on them and apply them
     * again on every accepted call.
     */
    private FrameLayout.LayoutParams rootFrameParams, contentParams, textFrameParams, labelParams, iconFrameParams, waveContainerParams;//父控件
    private FrameLayout rootFrame, contentFrame, textFrame, iconFrame, waveContainer;
    TextView label;
    GifImageView icon;
    /**
     * Stays null until setCustomColor gets a non-empty value; while it is empty, the label
     * background uses defaultColor instead.
     */
    private String customColor = null;
    protected String defaultColor = "#C8000000";
    /**
     * Picks the built-in icon drawable in setIconView; only 8, 1, 101, 102 and 103 map to an
     * image.
     */
    private int type = 1;
    /**
     * True from startAnimation until step 6 runs or stopAnimation is called.
     */
    boolean animating = false;
    /**
     * Geometry from the last accepted updateAnchor call, in the same units as its arguments.
     */
    private float anchorX = 0, anchorY = 0, spareX = 0, spareY = 0, containerWidth = 0, containerHeight = 0, targetWidth = 0, targetHeight = 0, offsetX = 0, offsetY = 0;
    private Context context;
    private boolean layoutReady = false;
    /**
     * Written by updateAnchor only when anchorX is below the container width, so it can still be
     * null before the first such call.
     */
    Direction side;
    /**
     * The outer rings sit in waveContainer at the anchor, and the inner rings sit behind the icon;
     * all four start INVISIBLE until the handler reveals them.
     */
    ImageView waveOne, waveTwo, innerWaveOne, innerWaveTwo;
    /**
     * Built once in setWaveView and reused by every reveal.
     */
    AnimatorSet waveOneAnimator, waveTwoAnimator, innerWaveOneAnimator, innerWaveTwoAnimator;
    public IvaBubbleView(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
        // The order matters: each step adds to a frame made by an earlier one, and setWaveView
        // also builds animators for the inner rings made in setIconView.
        setRootView();
        setContentView();
        setTextView();
        setIconView();
        setWaveView();
    }

    private void setRootView() {
        rootFrame = new FrameLayout(context);
        rootFrameParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootFrame.setBackgroundColor(Color.parseColor("#00000000"));
        addView(rootFrame, rootFrameParams);
    }

    /**
     * A 300x60 dp frame holding the text frame and the icon frame. With LEFT|TOP gravity, the
     * margins set in updateAnchor count from the root's top-left corner.
     */
    private void setContentView() {
        contentFrame = new FrameLayout(context);
        contentParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 300),
                DensityUtil.dip2px(context, 60));
        contentParams.gravity = Gravity.LEFT | Gravity.TOP;
        rootFrame.addView(contentFrame, contentParams);
    }

    private void setTextView() {
        // The text frame is 240 dp wide; the label inside it is one line, at most 15 ems,
        // ellipsized at the end, and hidden until step 5.
        textFrame = new FrameLayout(context);
        textFrameParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 240),
                DensityUtil.dip2px(context, 60));
        contentFrame.addView(textFrame, textFrameParams);
        label = new TextView(context);
        label.setSingleLine();
        label.setTextSize(14);
        label.setMaxEms(15);
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setVisibility(INVISIBLE);
        label.setTextColor(Color.parseColor("#FFFFFF"));
        labelParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textFrame.addView(label, labelParams);
    }

    private void setIconView() {

        iconFrame = new FrameLayout(context);
        iconFrameParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 60),
                DensityUtil.dip2px(context, 60));
        contentFrame.addView(iconFrame, iconFrameParams);

        // The inner rings are added before the icon, and FrameLayout draws children in the order
        // they are added, so the icon is drawn on top of the rings.
        innerWaveOne = new ImageView(context);
        innerWaveOne.setBackgroundDrawable(context.getResources()
                .getDrawable(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_wave")));
        LayoutParams waveParams = new LayoutParams(
                DensityUtil.dip2px(context, 30), DensityUtil.dip2px(context, 30));
        innerWaveOne.setVisibility(INVISIBLE);
        waveParams.gravity = Gravity.CENTER;
        iconFrame.addView(innerWaveOne, waveParams);

        innerWaveTwo = new ImageView(context);
        innerWaveTwo.setBackgroundDrawable(context.getResources()
                .getDrawable(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_wave")));
        LayoutParams wave2Params = new LayoutParams(
                DensityUtil.dip2px(context, 30), DensityUtil.dip2px(context, 30));
        innerWaveTwo.setVisibility(INVISIBLE);
        wave2Params.gravity = Gravity.CENTER;
        iconFrame.addView(innerWaveTwo, wave2Params);

        icon = new GifImageView(context);
        icon.setOval(true);
        icon.setVisibility(INVISIBLE);
        // Any other type leaves the icon without an image until setIcon supplies a URL.
        if (type == 8) {
            icon.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_ad"));
        } else if (type == 1) {
            icon.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_baike"));
        } else if (type == 101) {
            icon.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_figure"));
        } else if (type == 102) {
            icon.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_site"));
        } else if (type == 103) {
            icon.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_googs"));
        }
        LayoutParams iconParams = new LayoutParams(DensityUtil.dip2px(context, 40),
                DensityUtil.dip2px(context, 40));
        iconParams.gravity = Gravity.CENTER;
        iconFrame.addView(icon, iconParams);

    }

    private void setWaveView() {

        // Added to the root after contentFrame, so the outer rings are drawn above the content.
        waveContainer = new FrameLayout(context);
        waveContainerParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 60),
                DensityUtil.dip2px(context, 60));
        rootFrame.addView(waveContainer, waveContainerParams);

        waveOne = new ImageView(context);
        waveOne.setBackgroundDrawable(context.getResources()
                .getDrawable(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_wave")));
        LayoutParams waveParams = new LayoutParams(
                DensityUtil.dip2px(context, 30), DensityUtil.dip2px(context, 30));
        waveOne.setVisibility(INVISIBLE);
        waveParams.gravity = Gravity.CENTER;
        waveContainer.addView(waveOne, waveParams);

        waveTwo = new ImageView(context);
        waveTwo.setBackgroundDrawable(context.getResources()
                .getDrawable(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_wave")));
        LayoutParams wave2Params = new LayoutParams(
                DensityUtil.dip2px(context, 30), DensityUtil.dip2px(context, 30));
        waveTwo.setVisibility(INVISIBLE);
        wave2Params.gravity = Gravity.CENTER;
        waveContainer.addView(waveTwo, wave2Params);

        waveOneAnimator = createWaveAnimator(waveOne);
        waveTwoAnimator = createWaveAnimator(waveTwo);
        innerWaveOneAnimator = createWaveAnimator(innerWaveOne);
        innerWaveTwoAnimator = createWaveAnimator(innerWaveTwo);

    }

    /**
     * @param mAnchorX        气泡的X坐标
     * @param mAnchorY        气泡的Y坐标
     * @param mContainerWidth 容器的宽度
     * @param height          容器的高度
     * @param width           视频的宽度
     * @param videoHeight     视频的高度
     */
    public final void updateAnchor(final float mAnchorX, final float mAnchorY, final float mContainerWidth,
                                   final float height, final float width, final float videoHeight) {
        // While the reveal runs the call is dropped, not deferred, so the bubble cannot move in
        // the middle of its animation.
        if (!animating) {
            anchorX = mAnchorX;
            // Lifting the top by 30 dp centres the 60 dp-high content on the anchor. Example: if
            // dip2px returns 60 and the anchor Y is 100, the top becomes 40. Anchors too near the
            // top are not lifted.
            if (mAnchorY > DensityUtil.dip2px(context, 30)) {
                anchorY = mAnchorY - DensityUtil.dip2px(context, 30);
            } else {
                anchorY = mAnchorY;
            }
            containerWidth = mContainerWidth;
            containerHeight = height;
            targetWidth = width;
            targetHeight = videoHeight;
            // The gap between the container and a video centred in it, clamped at 0. Example: a
            // 1920 container and a 1440 video give 240.
            offsetX = (containerWidth - targetWidth) / 2;
            if (offsetX < 0) {
                offsetX = 0;
            }
            // An anchor at or past the container width changes no layout, although the fields
            // above have already been updated.
            if (containerWidth > anchorX) {
                // The side comes from the video width alone. Example: with a video 1440 wide, an
                // anchorX of 500 is below 720, so the side is LEFT.
                if (anchorX < targetWidth / 2) {
                    side = Direction.LEFT;
                } else {
                    side = Direction.RIGHT;
                }
                //可以显示气泡

                layoutReady = true;
                if (layoutReady) {
                    if (side == Direction.LEFT) {
                        // Pins the content to the video's left edge with the icon frame at its
                        // left and the text frame 33 dp in, so the label extends rightward from
                        // the icon.
                        contentParams.leftMargin = (int) offsetX;
                        contentParams.topMargin = (int) anchorY;
                        contentFrame.setLayoutParams(contentParams);
                        textFrameParams.leftMargin = DensityUtil.dip2px(context, 33);
                        textFrameParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                        textFrame.setLayoutParams(textFrameParams);
                        // Color.parseColor throws IllegalArgumentException on a malformed string,
                        // so a bad custom colour fails here and not in setCustomColor.
                        if (!TextUtils.isEmpty(customColor)) {
                            label.setBackgroundDrawable(createRoundBackground(Color.parseColor(customColor)));
                        } else {
                            label.setBackgroundDrawable(createRoundBackground(Color.parseColor(defaultColor)));
                        }
                        // Only the padding on the icon side goes through dip2px; 25 and 8 are raw
                        // pixels.
                        int paddingLeft = DensityUtil.dip2px(context, 20);
                        int paddingRight = 25;
                        int paddingTop = 8;
                        int paddingBottom = 8;
                        label.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                        labelParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                        // Shifts the label sideways by its measured width; step 5 of
                        // AnimationStepHandler later animates translationX from a width-sized
                        // offset back to 0.
                        ObjectAnimator labelSlide = ObjectAnimator.ofFloat(label, "translationX", new float[]{0.0f, measureLabelWidth()});
                        labelSlide.start();
                        label.setLayoutParams(labelParams);
                        iconFrameParams.gravity = Gravity.LEFT | Gravity.TOP;
                        iconFrame.setLayoutParams(iconFrameParams);
                        // anchorX is taken relative to the video's left edge, so offsetX is added;
                        // the same placement is used on both sides.
                        waveContainerParams.leftMargin = (int) anchorX + (int) offsetX;
                        waveContainerParams.topMargin = (int) anchorY;
                        waveContainerParams.gravity = Gravity.LEFT | Gravity.TOP;
                        waveContainer.setLayoutParams(waveContainerParams);
                    } else {
                        // Puts the content's right edge at the video's right edge. Example: 1920 -
                        // 600 (300 dp) - 240 = 1080, so the edge falls at 1680 = 240 + 1440.
                        contentParams.leftMargin = (int) mContainerWidth - DensityUtil.dip2px(context, 300) - (int) offsetX;
                        contentParams.topMargin = (int) anchorY;
                        contentFrame.setLayoutParams(contentParams);
                        // The text frame sits 33 dp from the right, with the icon at the right, so
                        // the label extends leftward from the icon.
                        textFrameParams.rightMargin = DensityUtil.dip2px(context, 33);
                        textFrameParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                        textFrame.setLayoutParams(textFrameParams);
                        if (!TextUtils.isEmpty(customColor)) {
                            label.setBackgroundDrawable(createRoundBackground(Color.parseColor(customColor)));
                        } else {
                            label.setBackgroundDrawable(createRoundBackground(Color.parseColor(defaultColor)));
                        }
                        int paddingLeft = 25;
                        int paddingRight = DensityUtil.dip2px(context, 20);
                        int paddingTop = 8;
                        int paddingBottom = 8;
                        label.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                        labelParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                        ObjectAnimator labelSlide = ObjectAnimator.ofFloat(label, "translationX", new float[]{0.0f, measureLabelWidth()});
                        labelSlide.start();
                        label.setLayoutParams(labelParams);
                        iconFrameParams.gravity = Gravity.RIGHT | Gravity.TOP;
                        iconFrame.setLayoutParams(iconFrameParams);
                        waveContainerParams.leftMargin = (int) anchorX + (int) offsetX;
                        waveContainerParams.topMargin = (int) anchorY;
                        waveContainerParams.gravity = Gravity.LEFT | Gravity.TOP;
                        waveContainer.setLayoutParams(waveContainerParams);
                    }
                }
            }
        }
    }

    /**
     * Scale X and Y go from 1 to 2 over 1.5 s and alpha goes from 1 to 0 over 2 s. The two
     * play().with() calls link all three to start together, so a ring reaches full size before it
     * fades out. The set is returned unstarted; the handler starts it.
     */
    private static AnimatorSet createWaveAnimator(View target) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", new float[]{1.0f, 2.0f});
        scaleX.setDuration(1500L);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", new float[]{1.0f, 2.0f});
        scaleY.setDuration(1500L);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", new float[]{1.0f, 0.0f});
        alpha.setDuration(2000L);
        AnimatorSet animationSet = new AnimatorSet();
        animationSet.play(scaleX).with(scaleY);
        animationSet.play(scaleY).with(alpha);
        return animationSet;
    }


    /**
     * Delays count from this call: the outer rings at 0.5 s and 1 s, the inner rings at 2.5 s and
     * 3 s, the icon and label at 5 s, and step 6 at 7 s clears the flag. A second call before
     * stopAnimation queues a second set of messages next to the first.
     */
    public final void startAnimation() {
        animating = true;
        mAnimationHandler.sendEmptyMessageDelayed(1, 500);
        mAnimationHandler.sendEmptyMessageDelayed(2, 1000);
        mAnimationHandler.sendEmptyMessageDelayed(3, 2500);
        mAnimationHandler.sendEmptyMessageDelayed(4, 3000);
        mAnimationHandler.sendEmptyMessageDelayed(5, 5000);
        mAnimationHandler.sendEmptyMessageDelayed(6, 7000);
    }

    public final void stopAnimation() {
        animating = false;
        // Removing every pending step keeps a later message from showing views again after the
        // stop.
        mAnimationHandler.removeMessages(6);
        mAnimationHandler.removeMessages(1);
        mAnimationHandler.removeMessages(2);
        mAnimationHandler.removeMessages(3);
        mAnimationHandler.removeMessages(4);
        mAnimationHandler.removeMessages(5);
        // Only innerWaveOne, the icon and the label are hidden here; the other rings keep their
        // current visibility.
        innerWaveOne.setVisibility(INVISIBLE);
        icon.setVisibility(INVISIBLE);
        label.setVisibility(INVISIBLE);
        waveOne.clearAnimation();
        waveTwo.clearAnimation();
        innerWaveOne.clearAnimation();
        innerWaveTwo.clearAnimation();
    }


    /**
     * A fill with a 45 px corner radius and a stroke of width 0, so only the fill shows.
     */
    private static GradientDrawable createRoundBackground(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(45);
        gradientDrawable.setStroke(0, color);
        return gradientDrawable;
    }

    /**
     * UNSPECIFIED specs measure the label's natural width, with its current text and padding,
     * limited only by its maxEms and not by the 240 dp frame. 24 px is added to the result. Both
     * updateAnchor and step 5 use it, so the text should be set first.
     */
    final int measureLabelWidth() {
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        label.measure(widthMeasureSpec, heightMeasureSpec);
        return label.getMeasuredWidth() + 24;
    }

    /**
     * 设置Label以及点击事件
     *
     * @param titleUrl
     */
    public final void setLabel(String titleUrl, final AdClickCallback callback) {
        // A click on the label reaches callback.onAdClick through TextClickListener.
        label.setText(titleUrl);
        label.setClickable(true);
        label.setOnClickListener(new TextClickListener(this, callback));
    }

    /**
     * 设置Icon以及点击事件
     *
     * @param aIconUrl
     */

    public final void setIcon(String aIconUrl, final AdClickCallback callback) {
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // An empty URL or the literal string "null" keeps the type-based drawable; the click
        // listener is attached in every case.
        if (!TextUtils.isEmpty(aIconUrl) && !aIconUrl.equals("null")) {
            icon.setImageUrl(aIconUrl);
        }
        icon.setOnClickListener(new IconClickListener(this, callback));

    }


    /**
     * 设置自定义颜色
     *
     * @param customBg
     */
    public final void setCustomColor(String customBg) {
        // A null or empty value is ignored and the earlier colour is kept. The label background is
        // set only in updateAnchor, so a new colour shows at the next accepted call.
        if (!TextUtils.isEmpty(customBg)) {
            customColor = StringUtil.normalize(customBg);
        }
    }


}
