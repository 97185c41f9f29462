/*
 * A red-packet badge on BaseIvaView: an oval icon, a dark title strip and a round red countdown
 * bubble. setSize sizes the icon and gives first sizes to the strip and bubble. layoutLeft or
 * layoutRight then sets the final placement, putting the strip to the icon's right or left, and
 * starts a title animation. Countdown: setRemainingTime stores the remaining milliseconds.
 * scheduleCountdown waits until 60 s remain and then calls startCountdown. startCountdown runs a
 * CountdownTimer that writes into countdownView, which appears 500 ms later.
 */
package cn.com.zalrivik.venvy.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalrivik.venvy.parser.AnimationHelper;
import cn.com.zalrivik.venvy.parser.CountdownTimer;
import cn.com.zalrivik.venvy.parser.DensityUtil;
import cn.com.zalrivik.venvy.widget.image.OvalImageView;

public final class RedPacketView extends BaseIvaView {
    /**
     * Package-private so ShowCountdownRunnable can make it visible.
     */
    TextView countdownView;
    private OvalImageView icon;
    private FrameLayout contentLayout;
    private TextView titleView;
    private FrameLayout.LayoutParams selfLayoutParams;
    private CountdownTimer countdown;
    /**
     * Written by setRemainingTime and read by scheduleCountdown; it is 0 until set.
     */
    private long remainingMillis;

    public RedPacketView(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context) {
        super.initView(context);

        icon = new OvalImageView(mContext);
        contentLayout = new FrameLayout(mContext);
        titleView = new TextView(mContext);
        titleView.setText("红包出现\n点击速抢");
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        contentLayout.addView(titleView);

        countdownView = new TextView(mContext);
        // Kept hidden until ShowCountdownRunnable runs after startCountdown.
        countdownView.setVisibility(View.GONE);
        countdownView.setTextColor(Color.WHITE);
        countdownView.setGravity(Gravity.CENTER);
        // Child order sets drawing order: the icon draws over the title strip, and the bubble
        // draws over both.
        this.addView(contentLayout);
        this.addView(icon);
        this.addView(countdownView);
    }

    @Override
    public final void setIcon(String icon) {
        super.setIcon(icon);
        // Empty values, or a call before initView has made the child, leave the current image
        // untouched.
        if (!TextUtils.isEmpty(icon) && this.icon != null) {
            this.icon.setImageUrl(icon);
        }
    }

    @Override
    public final void setTitle(String title) {
        super.setTitle(title);
        // An empty title keeps the current text, at first the default two-line prompt.
        if (!TextUtils.isEmpty(title) && titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public final void setSize(int width, int height) {
        super.setSize(width, height);
        FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(width, height);
        icon.setLayoutParams(vlp);

        // For example, height 200 gives a strip 60 + 6dp tall, a bubble half that size, and a
        // radius of a quarter.
        int contentHeight = ((int) (height * 0.3)) + DensityUtil.dip2px(mContext, 6);
        int contentWidth = FrameLayout.LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(contentWidth, contentHeight);
        contentLayout.setLayoutParams(contentLp);

        int timeSize = contentHeight / 2;
        FrameLayout.LayoutParams timeViewLp = new FrameLayout.LayoutParams(timeSize, timeSize);
        int radius = timeSize / 2;
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.RED);
        gd.setShape(GradientDrawable.OVAL);
        gd.setCornerRadius(radius);
        gd.setStroke(1, Color.RED);
        countdownView.setBackgroundDrawable(gd);
        // Bubble text is 12% of the height in pixels, e.g. 24px for height 200.
        countdownView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (height * 0.12));
        countdownView.setLayoutParams(timeViewLp);

        // This view wraps its children, so its size comes from the icon, strip and bubble.
        selfLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(selfLayoutParams);
    }

    @Override
    public final void layoutLeft() {
        // Uses the inherited width and height fields, so it should run after setSize.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        icon.setScaleType(ImageView.ScaleType.FIT_END);
        icon.setLayoutParams(lp);

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (height * 0.15));
        final int titleHeight = DensityUtil.getTextHeight(titleView) + DensityUtil.dip2px(mContext, 3);
        // At density 1, width 100 with a 40px text height gives titleHeight 43. With an 80px text
        // width, contentWidth = (int)(50 + 80 + 21) + 10 = 161.
        final int contentWidth = ((int) (width * 0.5 + DensityUtil.measureTextWidth(titleView) + titleHeight / 2)) + DensityUtil.dip2px(mContext, 10);
        FrameLayout.LayoutParams titleLp = new FrameLayout.LayoutParams(contentWidth, titleHeight);
        // The strip starts under the icon's centre, so the icon covers its left half.
        titleLp.leftMargin = width / 2;
        titleLp.gravity = Gravity.CENTER_VERTICAL;
        contentLayout.setLayoutParams(titleLp);

        titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        // Right padding keeps the right-aligned text clear of the rounded right end.
        titleView.setPadding(0, 0, titleHeight / 2 + DensityUtil.dip2px(mContext, 3), 0);
        int stockColor = Color.parseColor("#C8000000");
        int bgColor = Color.parseColor("#C8000000");
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(bgColor);
        // Radii go top-left, top-right, bottom-right, bottom-left. Rounding sits on the right, the
        // strip's free end.
        gd.setCornerRadii(new float[]{0, 0, titleHeight / 2, titleHeight / 2, titleHeight / 2, titleHeight / 2, titleHeight / 2, 0});
        gd.setStroke(1, stockColor);
        titleView.setBackgroundDrawable(gd);
        FrameLayout.LayoutParams timeViewLp = new FrameLayout.LayoutParams(titleHeight / 2, titleHeight / 2);
        timeViewLp.topMargin = -titleHeight / 2;
        // A square bubble half a title height wide, at the view's right edge and raised by half a
        // title height.
        timeViewLp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        countdownView.setLayoutParams(timeViewLp);
        Animation show = AnimationHelper.leftAnimation();
        titleView.startAnimation(show);
    }

    @Override
    public final void layoutRight() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        icon.setScaleType(ImageView.ScaleType.FIT_START);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (height * 0.15));
        final int titleHeight = DensityUtil.getTextHeight(titleView) + DensityUtil.dip2px(mContext, 3);
        // The same sum as layoutLeft, but with 5dp padding instead of 10dp.
        final int contentWidth = ((int) (width * 0.5 + DensityUtil.measureTextWidth(titleView) + titleHeight / 2)) + DensityUtil.dip2px(mContext, 5);
        FrameLayout.LayoutParams titleLp = new FrameLayout.LayoutParams(contentWidth, titleHeight);
        titleLp.gravity = Gravity.CENTER_VERTICAL;
        titleLp.leftMargin = titleHeight / 6;
        // The strip is indented by a sixth of its height. The icon is pushed right so it covers
        // the strip's last 20dp.
        lp.leftMargin = contentWidth - DensityUtil.dip2px(mContext, 20);
        icon.setLayoutParams(lp);
        contentLayout.setLayoutParams(titleLp);

        int stockColor = Color.parseColor("#C8000000");
        int bgColor = Color.parseColor("#C8000000");
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(bgColor);
        // Rounding sits on the left corners, the free end when the icon is on the right.
        gd.setCornerRadii(new float[]{titleHeight / 2, titleHeight / 2, 0, titleHeight / 2, 0, titleHeight / 2, titleHeight / 2, titleHeight / 2});
        gd.setStroke(1, stockColor);
        titleView.setBackgroundDrawable(gd);
        titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // Left padding keeps the left-aligned text clear of the rounded left end.
        titleView.setPadding(titleHeight / 2, 0, 0, 0);
        FrameLayout.LayoutParams timeViewLp = new FrameLayout.LayoutParams(titleHeight / 2, titleHeight / 2);
        timeViewLp.topMargin = -titleHeight / 2;
        // With no horizontal gravity, the bubble sits at the left edge, raised by half a title
        // height.
        timeViewLp.gravity = Gravity.CENTER_VERTICAL;
        countdownView.setLayoutParams(timeViewLp);
        Animation show = AnimationHelper.rightAnimation();
        titleView.startAnimation(show);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, such as the UI thread.
     */
    public final void startCountdown(long milliseconds) {
        new Handler().postDelayed(new ShowCountdownRunnable(this), 500);

        // Each call replaces the countdown field with a new timer bound to countdownView.
        countdown = new CountdownTimer(milliseconds);
        countdown.setTextView(countdownView);
        countdown.start();
    }

    public final void setRemainingTime(long time) {
        remainingMillis = time;
        // At 6 s or less, the bubble is hidden.
        if (remainingMillis <= 6000) {
            countdownView.setVisibility(View.GONE);
        }
    }

    /**
     * For example, height 100 gives 60 + 10dp.
     */
    public final int getOffset() {
        return (int) (height * 0.6) + DensityUtil.dip2px(mContext, 10);
    }

    public final void scheduleCountdown() {

        // With 45000 ms left the countdown starts at once. With 90000 ms left it waits 30000 ms
        // and then counts down 60000 ms.
        if (remainingMillis <= 60000) {
            startCountdown(remainingMillis);
        } else {
            new Handler().postDelayed(new StartCountdownRunnable(this), remainingMillis - 60000);
        }
    }

    @Override
    public final void onRelease() {
        super.onRelease();
        // Stops any title animation started by layoutLeft or layoutRight.
        titleView.clearAnimation();
    }
}
