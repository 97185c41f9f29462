/*
 * Builds a floating ad overlay from three parts: a bubble holding a rounded title pill and a round
 * icon with two ripple rings, a wave marker at an anchor point, and a WaveImageView arrow between
 * them. Callers fill content through setTitle, setIcon and setBgColor, then call updatePosition.
 * That call picks the left or right side of the centred target area from the anchor and rewrites
 * the margins, gravities and sizes of every part. startAnimation sets the shared started flag,
 * which makes later updatePosition calls return at once, and queues timed messages on
 * AnimationHandler. stopAnimation clears the flag, drops pending messages 1 to 5 and hides parts
 * again.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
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

/**
 * 广告冒泡
 */
public final class AdBubbleView extends FrameLayout {

    /**
     * Kept so DensityUtil and ResourceUtil lookups work after construction.
     */
    private Context context;
    /**
     * Full-size root that holds, in this order, the bubble, the wave marker and the arrow; later
     * children draw over earlier ones, so the arrow sits on top.
     */
    private FrameLayout container;
    private FrameLayout.LayoutParams containerParams;

    // 是否触发动画
    boolean started = false;

    //icon定位的左边距
    private float anchorX = 0;
    //icon定位的顶边距
    private float anchorY = 0;

    /**
     * The bubble is a fixed 300x60 dp box placed only by margins; the right-side margin formula in
     * updatePosition also subtracts 300 dp, so the two must change together.
     */
    private FrameLayout.LayoutParams bubbleParams;
    private FrameLayout bubbleLayout;
    /**
     * A 240 dp wide slot inside the bubble that holds titleText; updatePosition pushes it 33 dp in
     * from the icon side.
     */
    private FrameLayout titleLayout;
    private FrameLayout.LayoutParams titleParams;
    TextView titleText;

    /**
     * A 60x60 dp square whose gravity follows side, so the icon sits at the outer end of the
     * bubble.
     */
    private FrameLayout.LayoutParams iconParams;
    private FrameLayout iconLayout;
    /**
     * Two ripple rings drawn behind iconGif, driven by iconWaveOneAnimator and
     * iconWaveTwoAnimator.
     */
    ImageView iconWaveOne, iconWaveTwo;
    GifImageView iconGif;

    /**
     * Positions waveLayout in the root; the constructor's local variable of the same name shadows
     * it, so only writes through this.waveParams reach this field.
     */
    private FrameLayout.LayoutParams waveParams;
    private FrameLayout waveLayout;
    /**
     * waveInner and waveOuter expand and fade through createWaveAnimator, while normalWave grows
     * in through normalWaveAnimator.
     */
    ImageView waveOuter, waveInner, normalWave;
    AnimatorSet normalWaveAnimator, waveInnerAnimator, waveOuterAnimator;

    WaveImageView arrowView;
    private FrameLayout.LayoutParams arrowParams;

    /**
     * Chooses the default icon drawable in the constructor; any value other than 8, 1, 101, 102 or
     * 103 leaves iconGif without an image until setIcon loads a URL.
     */
    private int adType = 1;
    /**
     * Stays null until setBgColor gets a non-empty value; updatePosition then uses it instead of
     * defaultBgColor, and both go through Color.parseColor.
     */
    private String bgColor = null;
    /**
     * ARGB black with alpha C8, which is 200 of 255, so the pill is mostly opaque.
     */
    protected String defaultBgColor = "#C8000000";

    AnimatorSet iconWaveOneAnimator, iconWaveTwoAnimator;

    /**
     * Receives the numbered messages that startAnimation posts with delays.
     */
    private Handler mAnimationHandler = new AnimationHandler(this);

    /**
     * Inputs of the last updatePosition call that got past the started check, stored for the
     * layout arithmetic.
     */
    private float parentWidth = 0f;
    private float parentHeight = 0f;
    private float targetWidth = 0f;
    private float targetHeight = 0f;
    private float horizontalOffset = 0f;
    private float extraOffset = 0f;
    private float anchorX1 = 0f;
    private float anchorY1 = 0f;
    /**
     * Set once a side has been chosen for the current anchor.
     */
    private boolean positioned = false;
    /**
     * LEFT or RIGHT from the last layout pass; it is also passed to arrowView.setup.
     */
    Direction side;

    /**
     * Scales the view from 1 to 1.5 on both axes over 1500 ms while alpha falls from 1 to 0 over
     * 2000 ms. The two play().with() calls start all three together, so a ring reaches full size
     * at 1.5 s and is gone at 2 s. The set is returned unstarted.
     */
    private static AnimatorSet createWaveAnimator(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0F, 1.5F});
        scaleX.setDuration(1500);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0F, 1.5F});
        scaleY.setDuration(1500);
        ObjectAnimator disappear = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 0.0F});
        disappear.setDuration(2000);
        AnimatorSet animator = new AnimatorSet();
        animator.play(scaleX).with(scaleY);
        animator.play(scaleY).with(disappear);
        return animator;
    }

    public AdBubbleView(Context context, int adType) {
        super(context);
        this.context = context;
        this.adType = adType;
        container = new FrameLayout(context);
        containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Fully transparent, so only the children show over the video.
        container.setBackgroundColor(Color.parseColor("#00000000"));
        addView(container, containerParams);
        bubbleLayout = new FrameLayout(context);
        bubbleParams = new FrameLayout.LayoutParams(
                DensityUtil.dip2px(context, 300),
                DensityUtil.dip2px(context, 60));
        bubbleParams.gravity = Gravity.LEFT | Gravity.TOP;
        container.addView(bubbleLayout, bubbleParams);
        titleLayout = new FrameLayout(context);
        titleParams = new FrameLayout.LayoutParams(
                DensityUtil.dip2px(context, 240),
                DensityUtil.dip2px(context, 60));
        bubbleLayout.addView(titleLayout, titleParams);
        titleText = new TextView(context);
        titleText.setSingleLine();
        titleText.setTextSize(14);
        titleText.setMaxEms(15);
        // valueOf("END") gives TruncateAt.END; together with setSingleLine, long titles are cut
        // with a trailing ellipsis.
        titleText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        titleText.setVisibility(View.INVISIBLE);
        titleText.setTextColor(Color.parseColor("#FFFFFF"));
        // Assigns the titleTextParams field declared further down; updatePosition later changes
        // its gravity per side.
        titleTextParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        titleLayout.addView(titleText, titleTextParams);
        iconLayout = new FrameLayout(context);
        iconParams = new FrameLayout.LayoutParams(
                DensityUtil.dip2px(context, 60),
                DensityUtil.dip2px(context, 60));
        bubbleLayout.addView(iconLayout, iconParams);
        iconWaveOne = new ImageView(context);
        iconWaveOne.setBackgroundDrawable(context.getResources().getDrawable(
                ResourceUtil.getDrawableId(context, "venvy_iva_sdk_wave_second")));
        // Local variable that hides the field of the same name; it only sizes iconWaveOne.
        FrameLayout.LayoutParams waveParams = new FrameLayout.LayoutParams(
                DensityUtil.dip2px(context, 40),
                DensityUtil.dip2px(context, 40));
        iconWaveOne.setVisibility(View.INVISIBLE);
        waveParams.gravity = Gravity.CENTER;
        iconLayout.addView(iconWaveOne, waveParams);
        iconWaveTwo = new ImageView(context);
        iconWaveTwo.setBackgroundDrawable(context.getResources().getDrawable(
                ResourceUtil.getDrawableId(context, "venvy_iva_sdk_wave_second")));
        FrameLayout.LayoutParams secondWaveParams = new FrameLayout.LayoutParams(
                DensityUtil.dip2px(context, 40),
                DensityUtil.dip2px(context, 40));
        iconWaveTwo.setVisibility(View.INVISIBLE);
        secondWaveParams.gravity = Gravity.CENTER;
        iconLayout.addView(iconWaveTwo, secondWaveParams);
        // Added last to iconLayout so the icon draws over both ripple rings.
        iconGif = new GifImageView(context);
        iconGif.setOval(true);
        iconGif.setVisibility(View.INVISIBLE);
        // Maps the ad type to the built-in icon drawable looked up by resource name.
        if (this.adType == 8) {
            iconGif.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_ad"));
        } else if (this.adType == 1) {
            iconGif.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_baike"));
        } else if (this.adType == 101) {
            iconGif.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_figure"));
        } else if (this.adType == 102) {
            iconGif.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_site"));
        } else if (this.adType == 103) {
            iconGif.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_googs"));
        }
        FrameLayout.LayoutParams waveParams1 = new FrameLayout.LayoutParams(
                DensityUtil.dip2px(context, 40),
                DensityUtil.dip2px(context, 40));
        waveParams1.gravity = Gravity.CENTER;
        iconLayout.addView(iconGif, waveParams1);
        waveLayout = new FrameLayout(context);
        // this. is needed here because the local waveParams above would otherwise be written.
        this.waveParams = new FrameLayout.LayoutParams(
                DensityUtil.dip2px(context, 60),
                DensityUtil.dip2px(context, 60));
        container.addView(waveLayout, this.waveParams);
        waveInner = new ImageView(context);
        waveInner.setBackgroundDrawable(context.getResources().getDrawable(
                ResourceUtil.getDrawableId(context, "venvy_iva_sdk_wave")));
        FrameLayout.LayoutParams waveInnerParams = new FrameLayout.LayoutParams(
                DensityUtil.dip2px(context, 30),
                DensityUtil.dip2px(context, 30));
        waveInner.setVisibility(View.INVISIBLE);
        waveInnerParams.gravity = Gravity.CENTER;
        waveLayout.addView(waveInner, waveInnerParams);
        waveOuter = new ImageView(context);
        waveOuter.setBackgroundDrawable(context.getResources().getDrawable(
                ResourceUtil.getDrawableId(context, "venvy_iva_sdk_wave")));
        FrameLayout.LayoutParams waveOuterParams = new FrameLayout.LayoutParams(
                DensityUtil.dip2px(context, 30),
                DensityUtil.dip2px(context, 30));
        waveOuter.setVisibility(View.INVISIBLE);
        waveOuterParams.gravity = Gravity.CENTER;
        waveLayout.addView(waveOuter, waveOuterParams);
        normalWave = new ImageView(context);
        normalWave.setBackgroundDrawable(context.getResources().getDrawable(
                ResourceUtil.getDrawableId(context, "venvy_iva_sdk_wave_normal")));
        FrameLayout.LayoutParams normalWaveParams = new FrameLayout.LayoutParams(
                DensityUtil.dip2px(context, 30),
                DensityUtil.dip2px(context, 30));
        normalWave.setVisibility(View.INVISIBLE);
        normalWaveParams.gravity = Gravity.CENTER;
        waveLayout.addView(normalWave, normalWaveParams);
        // normalWave grows from nothing to full size while fading in over 1500 ms; both
        // play(dotScaleX) calls tie scaleY and alpha to the start of scaleX.
        ObjectAnimator dotScaleX = ObjectAnimator.ofFloat(normalWave, "scaleX", new float[]{0.0F, 1.0F});
        dotScaleX.setDuration(1500);
        ObjectAnimator dotScaleY = ObjectAnimator.ofFloat(normalWave, "scaleY", new float[]{0.0F, 1.0F});
        dotScaleY.setDuration(1500);
        ObjectAnimator dotAlpha = ObjectAnimator.ofFloat(normalWave, "alpha", new float[]{0.0F, 1.0F});
        dotAlpha.setDuration(1500);
        AnimatorSet dotAnimator = new AnimatorSet();
        dotAnimator.play(dotScaleX).with(dotScaleY);
        dotAnimator.play(dotScaleX).with(dotAlpha);
        normalWaveAnimator = dotAnimator;
        waveInnerAnimator = createWaveAnimator(waveInner);
        waveOuterAnimator = createWaveAnimator(waveOuter);
        arrowView = new WaveImageView(context);
        arrowParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        arrowParams.gravity = Gravity.LEFT | Gravity.TOP;
        container.addView(arrowView, arrowParams);
        // Built here but not started; nothing in this method runs an animation.
        iconWaveOneAnimator = createWaveAnimator(iconWaveOne);
        iconWaveTwoAnimator = createWaveAnimator(iconWaveTwo);
    }
    /**
     * Solid fill with a 45 px corner radius; a stroke width of 0 draws no border.
     */
    private static GradientDrawable createBackground(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(45);
        background.setStroke(0, color);
        return background;
    }
    /**
     * Measuring with UNSPECIFIED on both axes makes the single-line title report its natural
     * width, whatever the parent allows. 24 px is then added, so a 180 px title returns 204.
     * updatePosition uses this as the end value of the title's translationX slide.
     */
    final int measureTitleWidth() {
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        titleText.measure(spec, spec);
        int targetWidth = titleText.getMeasuredWidth();
        return targetWidth + 24;
    }

    private FrameLayout.LayoutParams titleTextParams;

    /**
     * Replaces any earlier click listener, so only the last callback passed here is used.
     */
    public void setTitle(String title, AdClickCallback dismissCallback) {
        titleText.setText(title);
        titleText.setClickable(true);
        titleText.setOnClickListener(new HideClickListener(this, dismissCallback));
    }

    /**
     * An empty or null URL, or the literal text "null", keeps the drawable chosen from adType; the
     * click listener is installed in every case.
     */
    public void setIcon(String url, AdClickCallback dismissCallback) {
        iconGif.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (!TextUtils.isEmpty(url)
                && !url.equals("null")) {
            iconGif.setImageUrl(url);
        }
        iconGif.setOnClickListener(new DismissClickListener(this, dismissCallback));
    }

    /**
     * Empty or null input leaves any earlier colour in place; the stored value must be one
     * Color.parseColor accepts, or updatePosition throws IllegalArgumentException.
     */
    public void setBgColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            bgColor = StringUtil.normalize(color);
        }
    }

    /**
     * 更新位置
     *
     * @param x            x
     * @param y            y
     * @param parentWidth  父容器宽
     * @param parentHeight 父容器高
     * @param targetWidth  广告I容器宽
     * @param targetHeight 广告I容器高
     */
    public void updatePosition(float x, float y, float parentWidth,
                               float parentHeight, float targetWidth, float targetHeight) {
        //如果正在执行当中,则不执行后续代码
        if (started) {
            return;
        }
        // x is measured from the left edge of the target area, not the parent, because every
        // horizontal margin below adds horizontalOffset to it; sizes share the pixel unit of
        // DensityUtil.dip2px.
        this.anchorX = x;
        // Lifts the anchor by 30 dp when there is room. If dip2px(30) is 60, y = 100 gives 40,
        // while y = 50 stays 50.
        if (y > DensityUtil.dip2px(this.context, 30)) {
            this.anchorY = (y - DensityUtil.dip2px(this.context, 30));
        } else {
            this.anchorY = y;
        }
        this.parentWidth = parentWidth;
        this.parentHeight = parentHeight;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        // Centres the target area in the parent, for example (1920 - 1440) / 2 = 240; a target
        // wider than its parent is clamped to 0.
        this.horizontalOffset = ((this.parentWidth - this.targetWidth) / 2.0F);
        if (this.horizontalOffset < 0.0F) {
            this.horizontalOffset = 0.0F;
        }
        // An anchor at or beyond parentWidth changes nothing, and the previous layout stays on
        // screen.
        if (this.parentWidth > this.anchorX) {
            // Anchors in the left half of the target area put the bubble on the left. With
            // targetWidth 1440, x = 500 gives LEFT and x = 900 gives RIGHT.
            if (this.anchorX < this.targetWidth / 2.0F) {
                this.side = Direction.LEFT;
            } else {
                this.side = Direction.RIGHT;
            }
            this.positioned = true;
            if (this.positioned) {
                if (this.side == Direction.LEFT) {
                    // The left bubble starts at the target area's left edge, at the lifted anchor
                    // height.
                    this.bubbleParams.leftMargin = ((int) this.horizontalOffset);
                    this.bubbleParams.topMargin = ((int) this.anchorY);
                    this.bubbleLayout.setLayoutParams(this.bubbleParams);
                    this.titleParams.leftMargin = DensityUtil.dip2px(this.context, 33);
                    this.titleParams.gravity = (Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    this.titleLayout.setLayoutParams(this.titleParams);
                    if (!TextUtils.isEmpty(bgColor)) {
                        this.titleText.setBackgroundDrawable(createBackground(Color.parseColor(bgColor)));
                    } else {
                        this.titleText.setBackgroundDrawable(createBackground(Color.parseColor(defaultBgColor)));
                    }
                    // Left padding is 20 dp to clear the icon; the other sides are raw pixels.
                    this.titleText.setPadding(DensityUtil.dip2px(this.context, 20),
                            8,
                            25,
                            8);
                    this.titleTextParams.gravity = (Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    // The slide uses the title's width as measured before the new layout params
                    // are applied.
                    ObjectAnimator titleSlide = ObjectAnimator.ofFloat(this.titleText, "translationX", new float[]{0.0F, measureTitleWidth()});
                    titleSlide.start();
                    this.titleText.setLayoutParams(this.titleTextParams);
                    this.iconParams.gravity = (Gravity.LEFT | Gravity.TOP);
                    this.iconLayout.setLayoutParams(this.iconParams);
                    // Converts the target-relative anchor to parent coordinates for the wave
                    // marker.
                    this.waveParams.leftMargin = ((int) this.anchorX + (int) this.horizontalOffset);
                    this.waveParams.topMargin = ((int) this.anchorY);
                    this.waveParams.gravity = (Gravity.LEFT | Gravity.TOP);
                    this.waveLayout.setLayoutParams(this.waveParams);
                    // Example: anchorX 40 with 30 dp = 60 gives -20, which becomes a width of 20.
                    int arrowWidth = (int) this.anchorX - DensityUtil.dip2px(this.context, 30);
                    // Negative widths are flipped and zero becomes 1, so the arrow never gets a
                    // zero or negative layout width.
                    if (arrowWidth < 0) {
                        arrowWidth = -arrowWidth;
                    } else if (arrowWidth == 0) {
                        arrowWidth = 1;
                    }
                    arrowParams.width = arrowWidth;
                    arrowParams.height = DensityUtil.dip2px(this.context, 60);
                    // The arrow starts 45 dp in from the target's left edge, just past the icon.
                    arrowParams.leftMargin = (DensityUtil.dip2px(this.context, 45) + (int) this.horizontalOffset);
                    this.arrowParams.topMargin = ((int) this.anchorY);
                    this.arrowView.setLayoutParams(this.arrowParams);
                    this.arrowView.setup(arrowWidth, DensityUtil.dip2px(this.context, 50), this.side);
                } else {
                    // Mirrors the left case so the bubble's right edge meets the target's right
                    // edge. With parent 1920, offset 240 and 300 dp = 600, the margin is 1080 and
                    // the right edge is 1680.
                    this.bubbleParams.leftMargin = ((int) this.parentWidth - DensityUtil.dip2px(this.context, 300) - (int) this.horizontalOffset);
                    this.bubbleParams.topMargin = ((int) this.anchorY);
                    this.bubbleLayout.setLayoutParams(this.bubbleParams);
                    // Same 33 dp gap as the left case, measured from the right-hand icon.
                    this.titleParams.rightMargin = DensityUtil.dip2px(this.context, 33);
                    this.titleParams.gravity = (Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    this.titleLayout.setLayoutParams(this.titleParams);
                    if (!TextUtils.isEmpty(bgColor)) {
                        this.titleText.setBackgroundDrawable(createBackground(Color.parseColor(bgColor)));
                    } else {
                        this.titleText.setBackgroundDrawable(createBackground(Color.parseColor(defaultBgColor)));
                    }
                    // Mirror of the left padding, with 20 dp now on the icon side.
                    this.titleText.setPadding(25, 8, DensityUtil.dip2px(this.context, 20), 8);
                    this.titleTextParams.gravity = (Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    ObjectAnimator titleSlide = ObjectAnimator.ofFloat(this.titleText, "translationX", new float[]{0.0F, measureTitleWidth()});
                    titleSlide.start();
                    this.titleText.setLayoutParams(this.titleTextParams);
                    this.iconParams.gravity = (Gravity.RIGHT | Gravity.TOP);
                    this.iconLayout.setLayoutParams(this.iconParams);
                    this.waveParams.leftMargin = ((int) this.anchorX + (int) this.horizontalOffset);
                    this.waveParams.topMargin = ((int) this.anchorY);
                    this.waveParams.gravity = (Gravity.LEFT | Gravity.TOP);
                    this.waveLayout.setLayoutParams(this.waveParams);
                    // Fills the space between the anchor and the bubble's inner end. With parent
                    // 1920, anchor 900, offset 240 and 85 dp = 170, the width is 1920 - 900 - 480
                    // - 170 = 370.
                    int arrowWidth = (int) (this.parentWidth - this.anchorX - 2.0F * this.horizontalOffset) - DensityUtil.dip2px(this.context, 85);
                    if (arrowWidth < 0) {
                        arrowWidth = -arrowWidth;
                    } else if (arrowWidth == 0) {
                        arrowWidth = 1;
                    }
                    this.arrowParams.width = arrowWidth;
                    this.arrowParams.height = DensityUtil.dip2px(this.context, 60);
                    // The arrow starts 35 dp right of the anchor, in parent coordinates.
                    this.arrowParams.leftMargin = ((int) this.anchorX + DensityUtil.dip2px(this.context, 35) + (int) this.horizontalOffset);
                    this.arrowParams.topMargin = ((int) this.anchorY);
                    this.arrowView.setLayoutParams(this.arrowParams);
                    this.arrowView.setup(arrowWidth, DensityUtil.dip2px(this.context, 50), this.side);
                }
            }
        }
    }

    /**
     * Setting started first freezes layout, so updatePosition calls made during the sequence are
     * ignored. Calling this again before stopAnimation queues a second set of messages.
     */
    public void startAnimation() {
        started = true;
        normalWave.setVisibility(View.VISIBLE);
        normalWaveAnimator.start();
        // Delays in ms from this call; each step runs when AnimationHandler receives its number.
        mAnimationHandler.sendEmptyMessageDelayed(1, 1500);
        mAnimationHandler.sendEmptyMessageDelayed(2, 2000);
        mAnimationHandler.sendEmptyMessageDelayed(3, 3000);
        mAnimationHandler.sendEmptyMessageDelayed(4, 4500);
        mAnimationHandler.sendEmptyMessageDelayed(5, 5000);
        mAnimationHandler.sendEmptyMessageDelayed(6, 7000);
    }

    /**
     * The last animation step: it only logs that the steps ran through.
     */
    void writeLog() {
        Log.v("AdBubbleView", "bubble animation finished");
    }

    /**
     * Clearing started lets updatePosition lay the view out again.
     */
    public void stopAnimation() {
        started = false;
        mAnimationHandler.removeMessages(1);
        mAnimationHandler.removeMessages(2);
        mAnimationHandler.removeMessages(3);
        mAnimationHandler.removeMessages(4);
        mAnimationHandler.removeMessages(5);
        // Only ring one, the icon and the title are hidden here; the other rings and the arrow
        // keep their current visibility.
        iconWaveOne.setVisibility(INVISIBLE);
        iconGif.setVisibility(INVISIBLE);
        titleText.setVisibility(View.INVISIBLE);
        waveInner.clearAnimation();
        waveOuter.clearAnimation();
        iconWaveOne.clearAnimation();
        iconWaveTwo.clearAnimation();
    }
}
