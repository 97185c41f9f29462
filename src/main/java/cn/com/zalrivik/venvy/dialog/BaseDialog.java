/*
 * Builds a full-screen dialog around one clickable RelativeLayout that subclasses fill with their
 * own views. The constructor sizes that root from the screen, installs it as content and wires two
 * listeners. The show listener reads animation and mDuration to animate the root, and the click
 * listener reads dismissOnClick to close the dialog. Those fields are read at show time, so the
 * fluent setters must run before show().
 */
package cn.com.zalrivik.venvy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;

import cn.com.zalrivik.venvy.parser.DensityUtil;
import cn.com.zalrivik.venvy.parser.ResourceUtil;

public class BaseDialog extends Dialog implements DialogInterface {

    protected Context mContext;

    /**
     * The show animation runs on this view, and a tap that reaches it dismisses the dialog while
     * dismissOnClick is true.
     */
    protected RelativeLayout rootLayout;

    /**
     * -1 means keep the animator's own duration. Any other value goes through Math.abs, so -300
     * acts as 300.
     */
    int mDuration = -1;

    boolean dismissOnClick = true;

    /**
     * Usable area in pixels: the full screen on small and normal devices, and the screen minus
     * 160dp (80dp padding per side) on large ones. Subclasses size views from these.
     */
    protected int mScreenWidth, screenHeight;

    protected OnShowCallback showCallback;

    protected OnDismissCallback dismissCallback;

    /**
     * Null until setAnimation is called; the show listener replaces null with
     * AnimationProvider.Flipv.
     */
    AnimationProvider animation = null;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;

        rootLayout = new RelativeLayout(mContext);
        rootLayout.setClickable(true);

        // Masking the size bits means LARGE and XLARGE configurations count as large, and SMALL or
        // NORMAL do not.
        boolean isDeviceLarge = ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE);
        if (isDeviceLarge) {
            //大屏设备四周留出边距
            rootLayout.setPadding(DensityUtil.dip2px(mContext, 80)
                    , DensityUtil.dip2px(mContext, 80)
                    , DensityUtil.dip2px(mContext, 80)
                    , DensityUtil.dip2px(mContext, 80));
            // Both 80dp paddings come off each dimension. For example, if dip2px(160) gives 320px
            // at density 2, a 1280px width becomes 960px.
            mScreenWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(mContext, 160);
            screenHeight = DensityUtil.getScreenHeight(context) - DensityUtil.dip2px(mContext, 160);
        } else {
            // Smaller screens get no padding, only a light grey background, and use the full
            // screen size.
            rootLayout.setBackgroundColor(Color.parseColor("#F0F0F0"));
            mScreenWidth = DensityUtil.getScreenWidth(mContext);
            screenHeight = DensityUtil.getScreenHeight(mContext);
        }
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(layoutParams);
        // Content is set in the constructor, so subclasses can add views to rootLayout as soon as
        // super() returns.
        setContentView(rootLayout);

        setOnShowListener(new BaseDialogShowListener(this));
        rootLayout.setOnClickListener(new BaseDialogClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the window itself to the screen. Otherwise rootLayout's MATCH_PARENT would
        // only fill the window's default size.
        LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }


    /**
     * Types 1 and 2 both give a ShopDialog. Any other value builds nothing and returns null; no
     * dialog is kept after it is returned.
     */
    public static BaseDialog create(Context mContext, int type) {
        // Types 1 and 2 build a ShopDialog, 3 an OutsideLinkDialog, 4 a CardDialog and 5 a
        // VoteDialog, all with the same style. Any other type returns null.
        BaseDialog instance = null;
        switch (type) {
            case 1:
            case 2:
                instance = new ShopDialog(mContext, ResourceUtil.getStyleId(mContext, "venvy_iva_sdk_dialog_dg_style"));
                break;
            case 3:
                instance = new OutsideLinkDialog(mContext, ResourceUtil.getStyleId(mContext, "venvy_iva_sdk_dialog_dg_style"));
                break;
            case 4:
                instance = new CardDialog(mContext, ResourceUtil.getStyleId(mContext, "venvy_iva_sdk_dialog_dg_style"));
                break;
            case 5:
                instance = new VoteDialog(mContext, ResourceUtil.getStyleId(mContext, "venvy_iva_sdk_dialog_dg_style"));
                break;
            default:
                break;
        }
        return instance;
    }


    public final BaseDialog withDefaultDuration() {
        this.mDuration = 300;
        return this;
    }

    /**
     * The animator is chosen in the show listener, so this has no effect on a show that has
     * already started.
     */
    public final BaseDialog setAnimation(AnimationProvider animationProvider) {
        this.animation = animationProvider;
        return this;
    }

    /**
     * Empty here; subclasses that display web content override it.
     */
    public void setUrl(String url) {

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public final void setShowCallback(OnShowCallback showCallback) {
        this.showCallback = showCallback;
    }

    public final void setDismissCallback(OnDismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }


}
