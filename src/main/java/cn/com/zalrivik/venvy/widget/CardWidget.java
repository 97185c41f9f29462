/*
 * Draws a tilted stack of rounded card layers with a pill-shaped caption beside them, and plays an
 * entrance. initView builds every layer once and adds them in drawing order. setSize gives the
 * card layers the widget's size. layoutLeft or layoutRight then offsets, rotates and resizes
 * everything for one side and starts a scale-in set; its listener slides the caption out from
 * behind the cards. setIcon and setColor restyle the image and frames, and onRelease stops the
 * entrance. Every method but the constructor uses views made in initView, and the layouts read
 * width and height, so initView must run first.
 */
package cn.com.zalrivik.venvy.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.nineoldandroids.view.ViewHelper;
import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.parser.DensityUtil;
import cn.com.zalrivik.venvy.parser.ResourceUtil;
import cn.com.zalrivik.venvy.view.MaskedImageView;
import cn.com.zalrivik.venvy.widget.image.OvalImageView;

public final class CardWidget extends BaseIvaView {

    /**
     * Plain views whose only content is a rounded GradientDrawable. The layouts tilt frameLeft and
     * frameRight by half the card angle and do not rotate frameTop or shadowView.
     */
    private View frameTop;
    private View frameLeft;
    private View frameRight;
    private View shadowView;

    private OvalImageView cardImage;
    private MaskedImageView cardBlurImage;
    private FrameLayout textContainer;
    /**
     * Package-private so SlideInLeftListener and SlideInRightListener can animate it after the
     * scale-in ends.
     */
    TextView titleView;


    /**
     * Kept so setColor can rebuild the blur mask without decoding the resource again.
     */
    private Bitmap cardBitmap;

    public CardWidget(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context) {
        super.initView(context);
        // Stroke and fill use the same color, so each layer reads as one solid rounded shape.
        frameTop = new View(context);
        String stroke = "#b74615";
        String solid = "#b74615";
        int strokeColor = Color.parseColor(stroke);
        int solidColor = Color.parseColor(solid);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(solidColor);
        // 设置圆角矩形
        gradientDrawable.setCornerRadius(10f);
        gradientDrawable.setStroke(1, strokeColor);
        frameTop.setBackgroundDrawable(gradientDrawable);

        // Translucent black layer, drawn above frameTop and below the tilted layers because of the
        // addView order at the end.
        shadowView = new View(context);
        stroke = "#4D000000";
        solid = "#4D000000";
        strokeColor = Color.parseColor(stroke);
        solidColor = Color.parseColor(solid);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(solidColor);
        // 设置圆角矩形
        gradientDrawable2.setCornerRadius(10f);
        gradientDrawable2.setStroke(1, strokeColor);
        shadowView.setBackgroundDrawable(gradientDrawable2);


        frameLeft = new View(mContext);
        stroke = "#b74615";
        solid = "#b74615";
        strokeColor = Color.parseColor(stroke);
        solidColor = Color.parseColor(solid);
        GradientDrawable gradientDrawable3 = new GradientDrawable();
        gradientDrawable3.setColor(solidColor);
        // 设置圆角矩形
        gradientDrawable3.setCornerRadius(10f);
        gradientDrawable3.setStroke(1, strokeColor);
        frameLeft.setBackgroundDrawable(gradientDrawable3);


        frameRight = new View(context);
        stroke = "#33000000";
        solid = "#33000000";
        strokeColor = Color.parseColor(stroke);
        solidColor = Color.parseColor(solid);
        GradientDrawable gradientDrawable4 = new GradientDrawable();
        gradientDrawable4.setColor(solidColor);
        // 设置圆角矩形
        gradientDrawable4.setCornerRadius(10f);
        gradientDrawable4.setStroke(1, strokeColor);
        frameRight.setBackgroundDrawable(gradientDrawable4);

        // Main card face: a rectangular image, since setOval is false, with the frames' 10-unit
        // corner radius and accent border, stretched by FIT_XY to the layer size.
        cardImage = new OvalImageView(mContext);
        cardImage.setScaleType(ImageView.ScaleType.FIT_XY);
        cardImage.setCornerRadius(10);
        cardImage.setBorderWidth(1);
        cardImage.setBorderColor(Color.parseColor("#b74615"));
        cardImage.mutateBackground(true);
        cardImage.setOval(false);

        // Added last, so it draws over cardImage. Its background and its mask both come from the
        // default card drawable.
        cardBlurImage = new MaskedImageView(mContext);
        cardBlurImage.setScaleType(ImageView.ScaleType.FIT_XY);
        cardBlurImage.setBackgroundResource(ResourceUtil.getDrawableId(getContext(), "venvy_iva_sdk_card_default"));
        // The cast assumes this resource decodes to a BitmapDrawable. It throws ClassCastException
        // if the drawable is replaced by a shape or vector. setColor reuses the bitmap kept here
        // to recompose the mask.
        cardBitmap = ((BitmapDrawable) mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_card_default"))).getBitmap();
        // The mask is tinted with ThemeColor's current color, and setColor repeats this call.
        cardBlurImage.composeMask(cardBitmap, ThemeColor.getColor());

        // The caption has its own container so the layouts can place and size it apart from the
        // card layers.
        textContainer = new FrameLayout(mContext);
        titleView = new TextView(mContext);

        // Fixed caption, held to at most 12 ems wide and two lines by the next two calls.
        titleView.setText("收集卡牌\n获得奖励");
        titleView.setMaxEms(12);
        titleView.setMaxLines(2);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        // Added first, so every card layer draws over the caption area.
        textContainer.addView(titleView);
        addView(textContainer);
        addView(frameTop);
        addView(shadowView);
        addView(frameLeft);
        addView(frameRight);
        addView(cardImage);
        addView(cardBlurImage);
    }

    /**
     * 获取偏移量
     **/
    public final int getSinOffset() {
        // Room reserved beside the tilted layers: height × sin(0.26166…), truncated. For height
        // 100 this is 25. The layouts compute the same value inline.
        return (int) (height * Math.sin(0.26166666666666666));
    }

    /**
     * 获取偏移量
     **/
    public final int getTanOffset() {
        // Extra height the layouts add to the widget: width × tan(0.20933…), truncated. For width
        // 100 this is 21, matching the inline tanOffset in both layouts.
        return (int) (width * Math.tan(0.20933333333333334));
    }

    @Override
    public final void setSize(int width, int height) {
        // Every card layer gets the full widget size. textContainer is left to the layout methods.
        // One LayoutParams instance is shared here, so the layouts replace it rather than edit it.
        super.setSize(width, height);
        final FrameLayout.LayoutParams layerParams = new FrameLayout.LayoutParams(width,
                height);
        frameTop.setLayoutParams(layerParams);
        shadowView.setLayoutParams(layerParams);
        frameLeft.setLayoutParams(layerParams);
        frameRight.setLayoutParams(layerParams);
        cardImage.setLayoutParams(layerParams);
        cardBlurImage.setLayoutParams(layerParams);
    }

    @Override
    public final void layoutLeft() {
        // A negative angle tilts the layers counter-clockwise about their bottom-left pivot, so
        // their tops lean toward the left margin.
        final int ANGLE = -15; // 默认角度
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.BOTTOM;
        // Worked example, if dip2px returns 12 for 6 and 20 for 10: height 100 gives textHeight 27
        // + 12 = 39 and textWidth 60 + 20 = 80. textWidth matches getOffset.
        final int textHeight = (int) (height * 0.27) + DensityUtil.dip2px(mContext, 6.0F);
        final int textWidth = (int) (height * 0.6) + DensityUtil.dip2px(mContext, 10.0F);
        final FrameLayout.LayoutParams textParamsLeft = new FrameLayout.LayoutParams(textWidth, textHeight);
        textParamsLeft.gravity = Gravity.BOTTOM;
        // Caption text scales with the card at 11% of height in pixels, which is 11 px for height
        // 100.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (height * 0.11));
        // Pivots sit at each layer's bottom-left corner, so the tilt keeps the bottom edge
        // anchored. ANGLE / 2f is float division and gives -7.5 for the frames, where integer
        // division would give -7.
        ViewHelper.setPivotY(frameLeft, height);
        ViewHelper.setPivotX(frameLeft, 0f);
        // ViewPropertyAnimator animates from the current rotation to the target instead of jumping
        // to it.
        ViewPropertyAnimator.animate(frameLeft).rotation(ANGLE / 2f).start();
        ViewHelper.setPivotY(frameRight, height);
        ViewHelper.setPivotX(frameRight, 0f);
        ViewPropertyAnimator.animate(frameRight).rotation(ANGLE / 2f).start();
        ViewHelper.setPivotY(cardImage, height);
        ViewHelper.setPivotX(cardImage, 0f);
        ViewPropertyAnimator.animate(cardImage).rotation(ANGLE).start();
        ViewHelper.setPivotY(cardBlurImage, height);
        ViewHelper.setPivotX(cardBlurImage, 0f);
        ViewPropertyAnimator.animate(cardBlurImage).rotation(ANGLE).start();
        String stroke = "#C8000000";
        String solid = "#C8000000";
        int strokeColor = Color.parseColor(stroke);
        int solidColor = Color.parseColor(solid);
        // Caption background is a translucent black pill. Its corners on the side away from the
        // cards are rounded by textHeight / 2, so that end is a half-circle. The extra textHeight
        // / 4 of right padding keeps text off the curve.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(solidColor);
        gd.setCornerRadii(new float[]{0, 0, textHeight / 2, textHeight / 2, textHeight / 2,
                textHeight / 2, textHeight / 2, 0});
        gd.setStroke(1, strokeColor);
        titleView.setBackgroundDrawable(gd);
        titleView.setPadding(DensityUtil.dip2px(mContext, 5.0F), 3, DensityUtil.dip2px(mContext, 5.0F) + textHeight / 4, 3);
        // Worked example with height 100, width 100 and textWidth 80: sinOffset 25 and tanOffset
        // 21. The widget becomes 205 × 121, the cards start 25 in from the left, and the caption
        // starts at 125, lifted 25 from the bottom.
        final int sinOffset = (int) (height * Math.sin(0.26166666666666666));
        final int tanOffset = (int) (width * Math.tan(0.20933333333333334));
        final FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(width + sinOffset + textWidth, height + tanOffset);
        textParamsLeft.leftMargin = width + sinOffset;
        textParamsLeft.bottomMargin = (int) (height * 0.25);
        params.leftMargin = sinOffset;
        frameTop.setLayoutParams(params);
        shadowView.setLayoutParams(params);
        frameLeft.setLayoutParams(params);
        frameRight.setLayoutParams(params);
        cardImage.setLayoutParams(params);
        cardBlurImage.setLayoutParams(params);
        textContainer.setLayoutParams(textParamsLeft);
        setLayoutParams(viewParams);
        // Duration 0 makes this an immediate jump that shifts the caption left by its own width
        // into the card area, until SlideInLeftListener slides it back.
        ObjectAnimator.ofFloat(titleView, "translationX", new float[]{0, -textWidth}).setDuration(0).start();
        // Both scales pivot on the widget centre and have no start offset, so they run together
        // and their factors combine in the set: 0.1 to 1.2 over 400 ms, and 0.1 to 1 over 800 ms.
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation sa = new ScaleAnimation(0.1f, 1.2f, 0.1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(400);
        sa.setFillAfter(true);
        sa.setInterpolator(new AccelerateInterpolator());

        ScaleAnimation sa2 = new ScaleAnimation(0.1f, 1f, 0.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa2.setDuration(800);
        sa2.setFillAfter(true);
        sa2.setInterpolator(new AccelerateInterpolator());
        set.addAnimation(sa);
        set.addAnimation(sa2);
        this.startAnimation(set);
        // Attached after startAnimation. The set only starts on the next drawn frame, so its end
        // callback still reaches the listener, which slides the caption back by textWidth.
        set.setAnimationListener(new SlideInLeftListener(this, textWidth));
    }

    @Override
    public final void layoutRight() {
        // Mirror of layoutLeft. A positive angle tilts clockwise about the bottom-right pivot, and
        // the caption gets no horizontal margin, so it sits at the left edge.
        final int ANGLE = 15;
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.BOTTOM;
        // Uses 25% of height here against 27% in layoutLeft. With height 100 and dip2px(6) = 12
        // that gives 37.
        final int textHeight = (int) (height * 0.25) + DensityUtil.dip2px(mContext, 6.0F);
        final int textWidth = (int) (height * 0.6) + DensityUtil.dip2px(mContext, 10.0F);
        final FrameLayout.LayoutParams textParamsRight = new FrameLayout.LayoutParams(textWidth, textHeight);
        textParamsRight.gravity = Gravity.BOTTOM;
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (height * 0.11));
        textParamsRight.bottomMargin = (int) (height * 0.25);
        // Cards are pushed right by textWidth so the caption fits on their left. The sinOffset of
        // extra widget width then lies to their right.
        params.leftMargin = textWidth;
        ViewHelper.setPivotY(frameLeft, height);
        ViewHelper.setPivotX(frameLeft, width);
        ViewPropertyAnimator.animate(frameLeft).rotation(ANGLE / 2f).start();
        ViewHelper.setPivotY(frameRight, height);
        ViewHelper.setPivotX(frameRight, width);
        ViewPropertyAnimator.animate(frameRight).rotation(ANGLE / 2f).start();
        ViewHelper.setPivotY(cardImage, height);
        ViewHelper.setPivotX(cardImage, width);
        ViewPropertyAnimator.animate(cardImage).rotation(ANGLE).start();
        ViewHelper.setPivotY(cardBlurImage, height);
        ViewHelper.setPivotX(cardBlurImage, width);
        ViewPropertyAnimator.animate(cardBlurImage).rotation(ANGLE).start();
        frameTop.setLayoutParams(params);
        shadowView.setLayoutParams(params);
        frameLeft.setLayoutParams(params);
        frameRight.setLayoutParams(params);
        cardImage.setLayoutParams(params);
        cardBlurImage.setLayoutParams(params);
        textContainer.setLayoutParams(textParamsRight);
        String stroke = "#C8000000";
        String solid = "#C8000000";
        int strokeColor = Color.parseColor(stroke);
        int solidColor = Color.parseColor(solid);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(solidColor);
        // The left corners, away from the cards, are rounded by textHeight / 2, and the extra
        // textHeight / 4 padding moves to the left side.
        gd.setCornerRadii(new float[]{textHeight / 2, textHeight / 2, 0, textHeight / 2, 0,
                textHeight / 2, textHeight / 2, textHeight / 2});
        gd.setStroke(1, strokeColor);
        titleView.setBackgroundDrawable(gd);
        titleView.setPadding(DensityUtil.dip2px(mContext, 5.0F) + textHeight / 4, 3, DensityUtil.dip2px(mContext, 5.0F), 3);
        final int sinOffset = (int) (height * Math.sin(0.26166666666666666));
        final int tanOffset = (int) (width * Math.tan(0.20933333333333334));
        final FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(width + sinOffset + textWidth, height + tanOffset);
        this.setLayoutParams(viewParams);
        // Jumps the caption right by textWidth into the card area before SlideInRightListener
        // brings it back.
        ObjectAnimator.ofFloat(titleView, "translationX", new float[]{0, textWidth}).setDuration(0).start();
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation sa = new ScaleAnimation(0.1f, 1.2f, 0.1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(400);
        sa.setFillAfter(true);
        sa.setInterpolator(new AccelerateInterpolator());

        ScaleAnimation sa2 = new ScaleAnimation(0.1f, 1f, 0.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa2.setDuration(800);
        sa2.setFillAfter(true);
        sa2.setInterpolator(new AccelerateInterpolator());

        set.addAnimation(sa);
        set.addAnimation(sa2);
        this.startAnimation(set);
        // Same callback timing as in layoutLeft. Here the listener slides the caption from
        // +textWidth back to 0.
        set.setAnimationListener(new SlideInRightListener(this, textWidth));
    }

    /**
     * 除掉收集卡牌页,还有多长
     **/
    public final int getOffset() {
        // Same formula as textWidth in both layouts: the width the caption adds beside the cards.
        // This is 80 for height 100 if dip2px(10) returns 20.
        return (int) (height * 0.6) + DensityUtil.dip2px(mContext, 10.0F);
    }

    @Override
    public final void onRelease() {
        super.onRelease();
        // Stops the scale-in set on the widget and any view Animation on the caption.
        titleView.clearAnimation();
        this.clearAnimation();
    }

    @Override
    public final void setIcon(String icon) {
        super.setIcon(icon);
        // Nothing is loaded for an empty or null icon, or before initView has created cardImage.
        if (!TextUtils.isEmpty(icon) && cardImage != null) {
            cardImage.setImageUrl(icon);
        }
    }

    @Override
    public final void setColor(String color) {
        super.setColor(color);
        // Stroke and fill both take the argument. A null or malformed color string throws from
        // Color.parseColor before any view changes.
        String stroke = color;
        String solid = color;
        int strokeColor = Color.parseColor(stroke);
        int solidColor = Color.parseColor(solid);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(solidColor);
        // 设置圆角矩形
        gradientDrawable.setCornerRadius(10f);
        gradientDrawable.setStroke(1, strokeColor);
        // frameTop and frameLeft now share one drawable instance, so a later change to it shows on
        // both. frameRight and shadowView keep their colors.
        frameTop.setBackgroundDrawable(gradientDrawable);
        frameLeft.setBackgroundDrawable(gradientDrawable);
        cardImage.setBorderColor(Color.parseColor(color));
        // The blur mask is rebuilt from the kept cardBitmap with ThemeColor's color rather than
        // the argument.
        cardBlurImage.composeMask(cardBitmap, ThemeColor.getColor());
    }

}
