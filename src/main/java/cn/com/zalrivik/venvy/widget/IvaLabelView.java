/*
 * Builds a tag as a colored pill holding a title, a round icon that may be a GIF, and a light
 * strip that sweeps along the text, all stacked in one frame. initView creates the children once,
 * and setTitle, setIcon and setColor store content. layoutLeft or layoutRight then places
 * everything for one side, paints the pill and starts the animations. Both layout methods read the
 * stored color and the measured title width, so setColor and setTitle must come before them for
 * those to take effect.
 */
package cn.com.zalrivik.venvy.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalrivik.venvy.parser.AnimationHelper;
import cn.com.zalrivik.venvy.parser.DensityUtil;
import cn.com.zalrivik.venvy.parser.ResourceUtil;
import cn.com.zalrivik.venvy.parser.StringUtil;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

/**
 * description :title label view
 */
public final class IvaLabelView extends BaseIvaView {
    private TextView titleView;
    private Context mContext;
    private FrameLayout container;
    private ImageView lightView;
    private GifImageView gifIcon;
    private int index = 0;
    private boolean running = true;
    /**
     * Icon fallback key used by setIcon; the constructor sets it only after initView has already
     * run, so initView cannot rely on it.
     */
    private int mIvaType = 1;
    /**
     * Normalized color from setColor; null or empty means the layout methods paint with
     * defaultColor.
     */
    private String color = null;

    public IvaLabelView(Context context,int ivaType) {
        super(context);
        mIvaType = ivaType;
    }

    @Override
    public final void initView(Context context) {
        super.initView(context);
        mContext = context;
        // The pill is 26dp high with a 7dp top margin, which centers it on the 40dp icon: (40 -
        // 26) / 2 = 7. The 20dp side margin starts it under the icon's middle.
        container = new FrameLayout(mContext);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mContext, 26));
        containerParams.topMargin = DensityUtil.dip2px(mContext, 7);
        containerParams.gravity = Gravity.TOP | Gravity.LEFT;
        containerParams.leftMargin = DensityUtil.dip2px(mContext, 20);
        container.setLayoutParams(containerParams);

        titleView = new TextView(mContext);
        titleView.setMaxEms(15);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        titleView.setMinWidth(DensityUtil.dip2px(mContext, 40));
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(14);
        // The 25dp left padding clears the 20dp of icon that overlaps the pill, plus 5dp;
        // layoutRight swaps the two side paddings.
        titleView.setPadding(DensityUtil.dip2px(mContext, 25), DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 3));
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        titleView.setLayoutParams(titleParams);
        container.addView(titleView);

        lightView = new ImageView(mContext);
        FrameLayout.LayoutParams lightParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(context,25),DensityUtil.dip2px(mContext,25));
        lightView.setLayoutParams(lightParams);

        gifIcon = new GifImageView(mContext);
        gifIcon.setOval(true);

        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(context,40),DensityUtil.dip2px(mContext,40));
        gifIcon.setLayoutParams(iconParams);


        // Add order sets drawing order: the icon is added last, so it draws over the pill and the
        // light.
        addView(container);
        addView(lightView);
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

        FrameLayout.LayoutParams lightParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext,26),DensityUtil.dip2px(mContext,26));
        lightParams.topMargin = DensityUtil.dip2px(mContext,7);
        lightParams.gravity = Gravity.TOP|Gravity.LEFT;
        lightParams.rightMargin = DensityUtil.dip2px(mContext,20);
        lightView.setLayoutParams(lightParams);
        lightView.setBackgroundResource(ResourceUtil.getDrawableId(mContext,"venvy_iva_sdk_animation_knifelight_left"));

        // light sweeps across the title text, over and over
        lightView.clearAnimation();
        // The sweep runs from x 0 to the title width less 13dp; for a 200px title where 13dp comes
        // to 39px that is a 161px move, repeated every 1000ms after a 500ms start delay.
        TranslateAnimation lightAnim = new TranslateAnimation(0,(DensityUtil.measureTextWidth(titleView))-DensityUtil.dip2px(mContext,13),0,0);
        lightAnim.setDuration(1000);
        lightAnim.setStartOffset(500);
        lightAnim.setRepeatCount(Animation.INFINITE);
        lightAnim.setFillAfter(true);
        lightAnim.setFillEnabled(true);

        lightView.setAnimation(lightAnim);

        // Color.parseColor throws IllegalArgumentException if the stored string is not a color
        // form it accepts, so a bad setColor value fails here rather than in setColor.
        int bgColor = !TextUtils.isEmpty(color)?Color.parseColor(color): Color.parseColor(defaultColor);
        int strokeColor = bgColor;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColor);
        // Corner radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left; a
        // zero in a pair leaves that corner square, so the left corners stay square under the icon
        // while the right end rounds by 13dp, half the 26dp pill height.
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
        // Padding is set after the background so it holds whatever padding the new background
        // brings.
        titleView.setPadding(DensityUtil.dip2px(mContext, 25), DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 3));
        titleView.startAnimation(AnimationHelper.leftAnimation());
    }

    @Override
    public final void layoutRight(){
        super.layoutRight();
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext,40),DensityUtil.dip2px(mContext,40));
        iconParams.gravity = Gravity.TOP|Gravity.RIGHT;
        gifIcon.setLayoutParams(iconParams);

        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,DensityUtil.dip2px(mContext,26));
        containerParams.topMargin = DensityUtil.dip2px(mContext,7);
        containerParams.gravity = Gravity.TOP | Gravity.RIGHT;
        containerParams.rightMargin = DensityUtil.dip2px(mContext, 20);
        container.setLayoutParams(containerParams);

        FrameLayout.LayoutParams lightParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext,26),DensityUtil.dip2px(mContext,26));
        lightParams.topMargin = DensityUtil.dip2px(mContext,7);
        lightParams.gravity = Gravity.TOP|Gravity.RIGHT;
        lightParams.rightMargin = DensityUtil.dip2px(mContext,20);
        lightView.setLayoutParams(lightParams);
        lightView.setBackgroundResource(ResourceUtil.getDrawableId(mContext,"venvy_iva_sdk_animation_knifelight_right"));
        lightView.clearAnimation();
        // The sweep starts at the title width less 13dp and ends at minus that width plus 26dp;
        // for a 200px title where 13dp comes to 39px it moves from 161 to -122px.
        TranslateAnimation lightAnim = new TranslateAnimation(DensityUtil.measureTextWidth(titleView)-DensityUtil.dip2px(mContext,13), -DensityUtil.measureTextWidth(titleView)+DensityUtil.dip2px(mContext,26), 0,0);
        lightAnim.setDuration(1000);
        lightAnim.setStartOffset(500);
        lightAnim.setRepeatCount(Animation.INFINITE);
        lightAnim.setFillAfter(true);
        lightAnim.setFillEnabled(true);

        lightView.setAnimation(lightAnim);

        int bgColor = !TextUtils.isEmpty(color)?Color.parseColor(color): Color.parseColor(defaultColor);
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
        titleView.setPadding(DensityUtil.dip2px(mContext,10), DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 25), DensityUtil.dip2px(mContext, 3));
        titleView.startAnimation(AnimationHelper.rightAnimation());
    }

    @Override
    public final void setTitle(String title) {
        super.setTitle(title);
        // A null or empty title leaves the old text in place, yet totalWidth is still recomputed
        // from whatever text is shown.
        if (!TextUtils.isEmpty(title)&&titleView!=null){
           if (title.length()<=15){
            titleView.setText(title);
          }else {
               // Longer titles are cut at the end with an ellipsis once they pass 15 ems.
               titleView.setMaxEms(15);
               titleView.setEllipsize(TextUtils.TruncateAt.END);
               titleView.setText(title);
          }
        }
        // The 20dp margin beside the icon plus the measured title width; it is computed only here,
        // so getTotalWidth returns 0 until setTitle runs.
        totalWidth = DensityUtil.dip2px(mContext, 20) + DensityUtil.measureTextWidth(titleView);
    }

    @Override
    public final int getTotalWidth() {
        super.getTotalWidth();
        return totalWidth;
    }

    @Override
    public final void setIcon(String icon) {
        super.setIcon(icon);
        // A URL is loaded unless the value is empty or the literal text "null"; otherwise a
        // bundled drawable is chosen by ivaType, with types 1 and 2 sharing one, and any other
        // type leaves the icon as it was.
        if (!TextUtils.isEmpty(icon)&&!icon.equals("null")&&gifIcon!=null){
            gifIcon.setImageUrl(icon);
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
    }
    @Override
    public final int getTextWidth(){
        super.getTextWidth();
        return DensityUtil.measureTextWidth(titleView);
    }

    @Override
    public final void setColor(String color){
        super.setColor(color);
        // An empty color keeps the earlier value; a new color is painted only by the next
        // layoutLeft or layoutRight call.
        if (!TextUtils.isEmpty(color)){
            this.color = StringUtil.normalize(color);
        }
    }

    @Override
    public final void onRelease() {
        super.onRelease();
    }

}
