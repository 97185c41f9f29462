/*
 * Builds a tag as a colored pill holding a title beside a round icon that swings back and forth.
 * initView creates the pill and icon once; setTitle and setColor store content, and layoutLeft or
 * layoutRight places both for one side and paints the pill. setIcon sets the image and starts a
 * daemon Timer whose RotateTask posts alternating messages to handler. RotateHandler then applies
 * the matching rotation on the handler's thread, and onRelease stops that loop.
 */
package cn.com.zalrivik.venvy.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.parser.AnimationHelper;
import cn.com.zalrivik.venvy.parser.DensityUtil;
import cn.com.zalrivik.venvy.parser.ResourceUtil;
import cn.com.zalrivik.venvy.parser.StringUtil;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

import java.util.Timer;

/**
 * description :title label view
 */
public final class IvaRotatingView extends BaseIvaView {
    private TextView titleView;
    private Context mContext;
    private FrameLayout container;
    /**
     * gifIcon, index and running are package-visible because RotateTask and RotateHandler read and
     * change them.
     */
    GifImageView gifIcon;
    int index = 0;
    boolean running = true;
    private int mIvaType = 1;
    /**
     * The one live swing timer; setIcon replaces it and onRelease cancels it.
     */
    private Timer timer;
    private String color = null;
    /**
     * Set after the superclass constructor and initView finish; a no-argument Handler binds to the
     * constructing thread's Looper, so the view must be built on a thread that has one, such as
     * the main thread, and swing messages are handled there.
     */
    public Handler handler = new RotateHandler(this);

    public IvaRotatingView(Context context,int ivaType) {
        super(context);
        mIvaType = ivaType;
    }

    @Override
    public final void initView(Context context) {
        super.initView(context);
        mContext = context;
        container = new FrameLayout(mContext);
        // Same geometry as the label tag: a 26dp pill with a 7dp top margin centers on the 40dp
        // icon, and its 20dp side margin starts it under the icon's middle.
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 26));
        containerParams.topMargin = DensityUtil.dip2px(context, 7);
        containerParams.gravity = Gravity.TOP | Gravity.LEFT;
        containerParams.leftMargin = DensityUtil.dip2px(context, 20);
        container.setLayoutParams(containerParams);

        titleView = new TextView(mContext);
        titleView.setMaxEms(15);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        titleView.setMinWidth(DensityUtil.dip2px(mContext, 40));
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(14);
        titleView.setPadding(DensityUtil.dip2px(mContext, 25), DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 3));
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        titleView.setLayoutParams(titleParams);

        container.addView(titleView);

        gifIcon = new GifImageView(mContext);
        gifIcon.setOval(true);

        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext,40),DensityUtil.dip2px(context,40));
        gifIcon.setLayoutParams(iconParams);

        addView(container);

        // The icon is added after the pill so it draws on top of it.
        addView(gifIcon);
    }

    @Override
    public final void layoutLeft(){
        super.layoutLeft();

        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,DensityUtil.dip2px(mContext,26));
        containerParams.topMargin = DensityUtil.dip2px(mContext,7);
        containerParams.gravity = Gravity.TOP | Gravity.LEFT;
        containerParams.leftMargin = DensityUtil.dip2px(mContext, 20);
        container.setLayoutParams(containerParams);

        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext,40),DensityUtil.dip2px(mContext,40));
        iconParams.gravity = Gravity.TOP|Gravity.LEFT;
        gifIcon.setLayoutParams(iconParams);

        // Corner radii are x,y pairs from top-left clockwise; a zero in a pair squares that
        // corner, so the left corners stay square under the icon and the right end rounds by 13dp.
        int bgColor = !TextUtils.isEmpty(color)?Color.parseColor(color) : Color.parseColor(defaultColor);
        int strokeColor = bgColor;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColor);
        float[] radius = new float[8];
        radius[0] = 0;
        radius[1] = 0;
        radius[2] = DensityUtil.dip2px(mContext,13);
        radius[3] = DensityUtil.dip2px(mContext,13);
        radius[4] = DensityUtil.dip2px(mContext,13);
        radius[5] = DensityUtil.dip2px(mContext,13);
        radius[6] = DensityUtil.dip2px(mContext,13);
        radius[7] = 0;
        gradientDrawable.setCornerRadii(radius);
        gradientDrawable.setStroke(1,strokeColor);
        titleView.setBackgroundDrawable(gradientDrawable);
        titleView.setPadding(DensityUtil.dip2px(mContext, 25), DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 3));
        titleView.startAnimation(AnimationHelper.leftAnimation());
    }

    @Override
    public final void layoutRight(){
        super.layoutRight();

        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext,40),DensityUtil.dip2px(mContext,40));
        iconParams.gravity = Gravity.TOP|Gravity.RIGHT;
        gifIcon.setLayoutParams(iconParams);

        // Unlike layoutLeft, the pill width is fixed to the measured title width, so setTitle must
        // run first or the pill keeps the width of the older text.
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(DensityUtil.measureTextWidth(titleView),DensityUtil.dip2px(mContext,26));
        containerParams.topMargin = DensityUtil.dip2px(mContext,7);
        containerParams.gravity = Gravity.TOP | Gravity.RIGHT;
        containerParams.rightMargin = DensityUtil.dip2px(mContext, 20);
        container.setLayoutParams(containerParams);

        int bgColor = !TextUtils.isEmpty(color)?Color.parseColor(color) : Color.parseColor(defaultColor);
        int strokeColor = bgColor;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColor);
        float[] radius = new float[8];
        radius[0] = DensityUtil.dip2px(mContext,13);
        radius[1] = DensityUtil.dip2px(mContext,13);
        radius[2] = 0;
        radius[3] = DensityUtil.dip2px(mContext,13);
        radius[4] = 0;
        radius[5] = DensityUtil.dip2px(mContext,13);
        radius[6] = DensityUtil.dip2px(mContext,13);
        radius[7] = DensityUtil.dip2px(mContext,13);
        gradientDrawable.setCornerRadii(radius);
        gradientDrawable.setStroke(1,strokeColor);
        titleView.setBackgroundDrawable(gradientDrawable);
        // Side paddings are swapped from layoutLeft so the 25dp side clears the icon, now on the
        // right.
        titleView.setPadding(DensityUtil.dip2px(mContext,10), DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 25), DensityUtil.dip2px(mContext, 3));
        titleView.startAnimation(AnimationHelper.rightAnimation());
    }

    @Override
    public final void setTitle(String title) {
        super.setTitle(title);
        // A null or empty title leaves the old text, yet totalWidth is still recomputed; titles
        // over 15 characters end in an ellipsis.
        if (!TextUtils.isEmpty(title)&&titleView!=null){
            if (title.length()<=15){
            titleView.setText(title);
          }else {
               titleView.setMaxEms(15);
               titleView.setEllipsize(TextUtils.TruncateAt.END);
               titleView.setText(title);
          }
        }
        // The 20dp margin beside the icon plus the measured title width; getTotalWidth returns 0
        // until this runs.
        totalWidth = DensityUtil.dip2px(mContext, 20) + DensityUtil.measureTextWidth(titleView);
    }

    @Override
    public final int getTotalWidth() {
        super.getTotalWidth();
        return totalWidth;
    }
    @Override
    public final void setIcon(String iconUrl) {
        super.setIcon(iconUrl);
        // An empty value or the literal "null" falls back to a bundled drawable by ivaType, with
        // types 1 and 2 sharing one; other types keep the current image.
        if (!TextUtils.isEmpty(iconUrl)&&!iconUrl.equals("null")&&gifIcon!=null){
            gifIcon.setImageUrl(iconUrl);
        }else if (mIvaType == 1&&gifIcon!=null){
            gifIcon.setImageResource(ResourceUtil.getDrawableId(mContext,"venvy_iva_sdk_icon_baike"));
        }else if (mIvaType == 8&&gifIcon!=null){
             gifIcon.setImageResource(ResourceUtil.getDrawableId(mContext,"venvy_iva_sdk_icon_ad"));
        }else if (mIvaType == 2&&gifIcon!=null){
            gifIcon.setImageResource(ResourceUtil.getDrawableId(mContext,"venvy_iva_sdk_icon_baike"));
        }else if (mIvaType == 101&&gifIcon!=null){
            gifIcon.setImageResource(ResourceUtil.getDrawableId(mContext,"venvy_iva_sdk_icon_figure"));
        }else if (mIvaType == 102&&gifIcon!=null){
            gifIcon.setImageResource(ResourceUtil.getDrawableId(mContext,"venvy_iva_sdk_icon_site"));
        }else if (mIvaType == 103&&gifIcon!=null){
            gifIcon.setImageResource(ResourceUtil.getDrawableId(mContext,"venvy_iva_sdk_icon_googs"));
        }
        // swing the icon back and forth every 1.5 seconds, on a timer that replaces any earlier one
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer(true);
        // The first tick comes at once with message 1 and the next 1500ms later with message 2;
        // each rotation takes 1000ms and fillAfter holds its end angle for the remaining 500ms.
        timer.schedule(new RotateTask(this), 0, 1500);
    }
    @Override
    public final int getTextWidth(){
        super.getTextWidth();
        return DensityUtil.measureTextWidth(titleView);
    }

    @Override
    public final void setColor(String color){
        super.setColor(color);
        if (!TextUtils.isEmpty(color)){
            this.color = StringUtil.normalize(color);
        }
    }
    @Override
    public final void onRelease() {
        super.onRelease();
        // The tag has left: the swinging stops and its timer ends.
        running = false;
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Swings the icon from -45 to 45 degrees about its center in 1000ms; each call makes a new
     * instance, and fillAfter keeps the icon at 45 degrees afterward.
     */
    static Animation clockwiseAnimation() {
        RotateAnimation animation = new RotateAnimation(-45, 45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        return animation;
    }

    /**
     * The reverse swing, from 45 back to -45 degrees, with the same center, duration and held end
     * angle.
     */
    static Animation counterClockwiseAnimation() {
        RotateAnimation animation = new RotateAnimation(45, -45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        return animation;
    }

}
