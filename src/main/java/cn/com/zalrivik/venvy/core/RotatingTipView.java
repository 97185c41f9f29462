/*
 * Compound view with a round icon and a rounded tip bubble that slides out from behind it while
 * the icon spins, then slides back and fades when closed. showTip and showColored open it and
 * close collapses it, while the icon's click listener toggles between them. Each successful open
 * schedules autoCloseTask on handler for five seconds later. Shared timestamps throttle the calls:
 * an open is ignored too soon after a close or after a previous colored open, and a close is
 * ignored within 1260 ms of an open. The expanded flag picks which sequence animateTip builds and
 * is read by the click and auto-close tasks.
 */
package cn.com.zalrivik.venvy.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View.MeasureSpec;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import cn.com.zalrivik.venvy.parser.ResourceUtil;

public final class RotatingTipView
        extends RelativeLayout {
    /**
     * Removed and re-posted on every successful open and removed on close, so only the latest
     * open's five-second timer can fire.
     */
    Runnable autoCloseTask;
    /**
     * Built with no looper argument, so it binds to the constructing thread's looper; the
     * constructor must run on a looper thread such as the UI thread.
     */
    Handler handler;

    private int count = 0;
    /**
     * Degrees the icon spins on open and unwinds on close; 1080 equals computeRotation(4), so a
     * close before any open still unwinds 1080 degrees.
     */
    private int rotationAngle = 1080;

    private ImageView rotateIcon;

    private TextView tipText;

    /**
     * True between a successful open and close; animateTip reads it to choose a sequence, so open
     * and close change it only after calling animateTip.
     */
    boolean expanded = false;

    /**
     * Zero until the first open, which lets the close and colored-open time checks pass at once.
     */
    private long lastOpenTime = 0L;
    private long lastCloseTime = 0L;

    public RotatingTipView(Context context) {
        super(context);

        handler = new Handler();
        autoCloseTask = new AutoCloseRunnable(this);

        RelativeLayout container = new RelativeLayout(context);
        rotateIcon = new ImageView(context);
        // The text container's RIGHT_OF rule refers to id 1, so changing it breaks the
        // side-by-side layout.
        this.rotateIcon.setId(1);
        rotateIcon.setBackgroundDrawable(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_rotation")));
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(120, 120);
        container.addView(this.rotateIcon, iconParams);

        RelativeLayout textContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, 1);
        layoutParams.leftMargin = 8;
        tipText = new TextView(context);
        tipText.setId(2);
        tipText.setPadding(15, 8, 15, 8);
        tipText.setText("触动屏幕，发现精彩");
        tipText.setTextSize(12.0F);
        tipText.setVisibility(View.INVISIBLE);
        tipText.setTextColor(Color.parseColor("#FFFFFF"));
        int i = Color.parseColor("#80000000");
        tipText.setBackgroundDrawable(createBackground(i));
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textContainer.addView(this.tipText, textParams);
        container.addView(textContainer, layoutParams);

        // Shifts the tip left by its measured width plus 24 so it starts tucked behind the icon
        // before any open.
        ObjectAnimator.ofFloat(this.tipText, "translationX", new float[]{0.0F, -measureTipWidth()}).start();

        this.rotateIcon.setOnClickListener(new TipClickListener(this));
        addView(container);
    }

    public final void setText(String text) {
        this.tipText.setText(text);
    }

    public final void showTip() {
        this.tipText.setVisibility(View.VISIBLE);
        long l = System.currentTimeMillis();

        // Opens only if nothing has closed yet or the last close was more than 1080 ms ago. The
        // text is made visible even when the open is skipped.
        if ((this.lastCloseTime == 0L) || (l - this.lastCloseTime > 1080L)) {
            this.lastOpenTime = l;
            // Status 4 selects the translucent black bubble and a 1080-degree spin.
            setBackgroundColor(4);
            computeRotation(4);
            // expanded is still false here, so animateTip builds the opening sequence: the tip
            // slides from minus its width to 0 and fades in.
            animateTip(0, this.rotationAngle, 1.0F, 1.0F, -measureTipWidth(), 0.0F);
            this.expanded = true;
            this.handler.removeCallbacks(this.autoCloseTask);
            this.handler.postDelayed(this.autoCloseTask, 5000L);
        }
    }

    public final void showColored(int status) {
        this.tipText.setVisibility(View.VISIBLE);
        long l = System.currentTimeMillis();

        // Unlike showTip, only the time since the last open is checked: a second colored open
        // within 10 s is dropped, but one right after a close is allowed.
        if (l - this.lastOpenTime > 10000L) {
            setBackgroundColor(status);
            computeRotation(status);
            animateTip(0, this.rotationAngle, 1.0F, 1.0F, -measureTipWidth(), 0.0F);
            this.lastOpenTime = l;
            this.expanded = true;
            this.handler.removeCallbacks(this.autoCloseTask);
            this.handler.postDelayed(this.autoCloseTask, 5000L);
        }
    }

    public final void close() {
        long l = System.currentTimeMillis();

        // A close within 1260 ms of an open is ignored, so a quick second tap leaves the tip
        // expanded with its auto-close timer still pending.
        if (l - this.lastOpenTime > 1260L) {
            this.lastCloseTime = l;
            // expanded is still true here, so animateTip builds the closing sequence: the icon
            // unwinds to 0 and the tip slides back and fades out.
            animateTip(this.rotationAngle, 0, 0.5F, 0.5F, 0.0F, -measureTipWidth());
            this.expanded = false;
            this.handler.removeCallbacks(this.autoCloseTask);
        }
    }

    /**
     * The turn count is 36 plus three per status step, but stays 36 for status 4. For example,
     * status 2 gives 42 × 30 = 1260 degrees, status 3 gives 1350 and status 0 gives 1080.
     */
    private void computeRotation(int status) {
        this.count = 36;

        if (status != 4) {
            this.count += status * 3;
        }
        this.rotationAngle = (this.count * 30);
    }

    private void animateTip(int fromAngle, int toAngle, float fromAlpha, float toAlpha, float fromTranslation, float toTranslation) {
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(this.rotateIcon, "rotation", new float[]{fromAngle, toAngle});
        rotationAnimator.setDuration(800L);
        ObjectAnimator iconAlphaAnimator = ObjectAnimator.ofFloat(this.rotateIcon, "alpha", new float[]{fromAlpha, toAlpha});
        AnimatorSet animationSet = new AnimatorSet();

        // Closing: the 800 ms spin runs with the icon alpha, then the tip slides for 600 ms and
        // then fades from 1 to 0 for 600 ms.
        if (this.expanded) {
            ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(this.tipText, "translationX", new float[]{fromTranslation, toTranslation});
            slideAnimator.setDuration(600L);
            ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(this.tipText, "alpha", new float[]{1.0F, 0.0F});
            fadeAnimator.setDuration(600L);
            animationSet.play(rotationAnimator).with(iconAlphaAnimator);
            animationSet.play(iconAlphaAnimator).before(slideAnimator);
            animationSet.play(slideAnimator).before(fadeAnimator);
        } else {
            ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(this.tipText, "translationX", new float[]{fromTranslation, toTranslation});
            slideAnimator.setDuration(600L);
            ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(this.tipText, "alpha", new float[]{0.0F, 1.0F});
            fadeAnimator.setDuration(600L);
            animationSet.play(rotationAnimator).after(iconAlphaAnimator);
            animationSet.play(rotationAnimator).with(slideAnimator);
            animationSet.play(slideAnimator).before(fadeAnimator);
        }

        animationSet.start();
    }

    private int measureTipWidth() {
        // Both specs are UNSPECIFIED (mode 0), so the text measures at its natural width; for
        // example, 200 px of text gives an offset of 224.
        int i = MeasureSpec.makeMeasureSpec(0, 0);
        int j = MeasureSpec.makeMeasureSpec(0, 0);
        this.tipText.measure(i, j);
        int k = this.tipText.getMeasuredWidth();
        return k + 24;
    }

    /**
     * Overrides View.setBackgroundColor to take a status from 0 to 4 instead of a color and
     * recolors only the tip bubble. Any other value changes nothing, and the view's own background
     * is not set here.
     */
    @Override
    public final void setBackgroundColor(int status) {
        switch (status) {
            case 0:
                int i = Color.parseColor("#E63C00");
                this.tipText.setBackgroundDrawable(createBackground(i));
                break;
            case 1:
                int j = Color.parseColor("#F4BF00");
                this.tipText.setBackgroundDrawable(createBackground(j));
                break;
            case 2:
                int k = Color.parseColor("#7FBC00");
                this.tipText.setBackgroundDrawable(createBackground(k));
                break;
            case 3:
                int m = Color.parseColor("#3AA2EA");
                this.tipText.setBackgroundDrawable(createBackground(m));
                break;
            case 4:
                int n = Color.parseColor("#80000000");
                this.tipText.setBackgroundDrawable(createBackground(n));
                break;
        }

    }

    /**
     * A rounded pill with 45 px corners; the zero-width stroke draws no border.
     */
    private static GradientDrawable createBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(45.0F);
        drawable.setStroke(0, color);
        return drawable;
    }


}
