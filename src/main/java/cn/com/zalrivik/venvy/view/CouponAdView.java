/*
 * Builds a coupon ad panel entirely in code and fills it in three steps. showLoading sets the
 * pixel scale and shows the spinner layer. onPayload takes the coupon code, sizes each view from
 * design units times that scale, picks either the code layout or the no-code layout, and shows the
 * panel. showItem fills the texts and images, and swaps the spinner for the content once the item
 * has images. Tapping the action button copies the code and shows a toast for one second; hide
 * clears the texts half a second later through ClearTextRunnable.
 */
package cn.com.zalrivik.venvy.view;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.model.ad.ImageInfo;
import cn.com.zalrivik.venvy.model.ad.LinkInfo;
import cn.com.zalrivik.venvy.parser.AndroidVersion;
import cn.com.zalrivik.venvy.parser.AnimationHelper;
import cn.com.zalrivik.venvy.parser.ResourceUtil;
import cn.com.zalrivik.venvy.widget.image.OvalImageView;

public final class CouponAdView extends SlidePanelView {
    private Context context;
    /**
     * Set on every onPayload call, and decides which of the two layouts onPayload builds.
     */
    private boolean textMissing = false;//coupon code 为空时为 true
    private FrameLayout rootLayout;
    private RelativeLayout.LayoutParams rootParams;
    private FrameLayout contentLayout;
    private FrameLayout.LayoutParams contentParams;
    private FrameLayout loadingLayout;
    private FrameLayout.LayoutParams loadingParams;
    private ImageView loadingImage;
    private FrameLayout.LayoutParams loadingImageParams;
    private ImageView redBackground;
    private FrameLayout.LayoutParams redBackgroundParams;
    private ImageView lightBackground;
    private FrameLayout.LayoutParams lightBackgroundParams;
    private ImageView couponImage;
    private FrameLayout.LayoutParams couponImageParams;
    private OvalImageView mainImage;
    private FrameLayout.LayoutParams mainImageParams;
    private OvalImageView redPacketIcon;
    private FrameLayout.LayoutParams redPacketIconParams;
    /**
     * This view, like the other text views and copyToast, is package-private so that
     * ClearTextRunnable and HideToastRunnable in this package can reach it.
     */
    TextView headlineText;
    private FrameLayout.LayoutParams headlineParams;
    TextView couponCodeText;
    private FrameLayout.LayoutParams couponCodeParams;
    private FrameLayout codeFrame;
    private FrameLayout.LayoutParams codeFrameParams;
    private ImageView couponTipImage;
    private FrameLayout.LayoutParams couponTipParams;
    TextView titleText;
    private FrameLayout.LayoutParams titleParams;
    TextView bonusText;
    private FrameLayout.LayoutParams bonusParams;
    TextView priceText;
    private FrameLayout.LayoutParams priceParams;
    private OvalImageView bannerImage;
    private FrameLayout.LayoutParams bannerParams;
    TextView actionButton;
    private FrameLayout.LayoutParams actionParams;
    private TextView copySuccessText;
    private FrameLayout.LayoutParams copySuccessParams;
    /**
     * Pixels per design unit. It stays 1 until showLoading sets it to scaleFactor / 375, and
     * onPayload multiplies every size by it.
     */
    private float scale = 1;
    /**
     * The raw value passed to showLoading. showItem does nothing while it is still 0.
     */
    private float height = 0;
    TextView descriptionText;
    private FrameLayout.LayoutParams descriptionParams;
    TextView shortDescText;
    private FrameLayout.LayoutParams shortDescParams;
    FrameLayout copyToast;
    private FrameLayout.LayoutParams copyToastParams;

    public CouponAdView(Context context) {
        super(context);
        this.context = context;

        // rootLayout stacks the loading layer under the content layer. Its width stays
        // WRAP_CONTENT until onPayload sets 220 units.
        rootLayout = new FrameLayout(this.context);
        rootParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        contentLayout = new FrameLayout(this.context);
        contentParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        loadingLayout = new FrameLayout(this.context);
        loadingLayout.setBackgroundColor(Color.parseColor("#1A1A1A"));
        loadingParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        loadingImage = new ImageView(this.context);
        loadingImage.setBackgroundResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_loading_rotate_anim_img"));
        loadingImageParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingImageParams.gravity = Gravity.CENTER;
        loadingLayout.addView(loadingImage, loadingImageParams);
        // The spinner animation starts only here, at construction; showLoading and showItem only
        // toggle the layer's visibility.
        RotateAnimation rotateAnimation = AnimationHelper.createRotateAnimation();
        loadingImage.startAnimation(rotateAnimation);

        // A FrameLayout draws later children above earlier ones. The red fill goes first, and each
        // view added after it draws on top.
        redBackground = new ImageView(this.context);
        redBackground.setBackgroundColor(Color.parseColor("#D84E43"));
        redBackgroundParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        redBackgroundParams.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(redBackground, redBackgroundParams);

        // onPayload makes this panel 212 units wide inside the 220-unit content, centred, with a
        // top margin of 4. That leaves a red border of 4 units on each side and at the top.
        lightBackground = new ImageView(this.context);
        lightBackground.setBackgroundColor(Color.parseColor("#F9F9F9"));
        lightBackgroundParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lightBackgroundParams.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(lightBackground, lightBackgroundParams);

        couponImage = new ImageView(this.context);
        couponImage.setScaleType(ImageView.ScaleType.FIT_XY);
        couponImage.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_coupon_ad"));
        couponImageParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        couponImageParams.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(couponImage, couponImageParams);

        // The icon is 44 units at top margin 49, and mainImage is 42 units at margin 50. The icon
        // therefore shows 1 unit beyond the main image on every side.
        redPacketIcon = new OvalImageView(this.context);
        redPacketIcon.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_redpackets_icon"));
        redPacketIconParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        redPacketIconParams.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(redPacketIcon, redPacketIconParams);

        // Added after redPacketIcon, so the main image draws over it.
        mainImage = new OvalImageView(this.context);
        mainImage.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_ad"));
        mainImage.setOval(true);
        mainImageParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mainImageParams.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(mainImage, mainImageParams);

        headlineText = new TextView(this.context);
        headlineText.setTextColor(Color.parseColor("#FFFFFF"));
        headlineText.setGravity(Gravity.CENTER);
        headlineText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        headlineParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        headlineParams.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(headlineText, headlineParams);

        couponCodeText = new TextView(this.context);
        couponCodeText.setBackgroundColor(Color.parseColor("#E8E8E8"));
        couponCodeText.setGravity(Gravity.CENTER);
        couponCodeText.setTextColor(Color.parseColor("#7f7472"));
        couponCodeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // scale is still 1 during construction, so these margins are 2 px. The bottom margin of 0
        // lets the codeFrame gradient show as a border on three sides only.
        couponCodeParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        couponCodeParams.setMargins((int) (2 * scale), (int) (2 * scale), (int) (2 * scale), 0);

        codeFrame = new FrameLayout(this.context);
        codeFrameParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        codeFrameParams.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        codeFrame.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ Color.parseColor("#DDDDDD"),Color.parseColor("#E0E0E0"), Color.parseColor("#DDDDDD")}));
        contentLayout.addView(codeFrame, codeFrameParams);
        codeFrame.addView(couponCodeText, couponCodeParams);

        couponTipImage = new ImageView(this.context);
        couponTipImage.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_coupon_tip"));
        // The views that depend on the layout start INVISIBLE, and onPayload reveals only the set
        // that matches textMissing.
        couponTipImage.setVisibility(View.INVISIBLE);
        couponTipParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        couponTipParams.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(couponTipImage, couponTipParams);

        titleText = new TextView(this.context);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(Color.parseColor("#888888"));
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setLines(1);
        titleText.setVisibility(View.INVISIBLE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        titleParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(titleText, titleParams);

        bonusText = new TextView(this.context);
        bonusText.getPaint().setFakeBoldText(true);
        bonusText.setVisibility(View.INVISIBLE);
        bonusText.setGravity(Gravity.CENTER);
        bonusText.setTextColor(Color.parseColor("#D84E43"));
        bonusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        bonusParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bonusParams.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(bonusText, bonusParams);

        priceText = new TextView(this.context);
        priceText.getPaint().setFakeBoldText(true);
        priceText.setGravity(Gravity.CENTER);
        priceText.setTextColor(Color.parseColor("#e24c44"));
        priceText.setEllipsize(TextUtils.TruncateAt.END);
        priceText.setLines(1);
        priceText.setVisibility(View.INVISIBLE);
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        priceParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        priceParams.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(priceText, priceParams);

        bannerImage = new OvalImageView(this.context);
        bannerParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bannerParams.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(bannerImage, bannerParams);

        actionButton = new TextView(this.context);
        actionButton.setLines(1);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setVisibility(View.INVISIBLE);
        actionButton.setTextColor(Color.parseColor("#FFFFFF"));
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        actionButton.setBackgroundColor(Color.parseColor("#D84E43"));
        actionParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        actionParams.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(actionButton, actionParams);

        descriptionText = new TextView(this.context);
        descriptionText.setGravity(Gravity.CENTER);
        descriptionText.setTextColor(Color.parseColor("#cacaca"));
        descriptionText.setVisibility(View.INVISIBLE);
        descriptionText.setLines(2);
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descriptionParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descriptionParams.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(descriptionText, descriptionParams);

        shortDescText = new TextView(this.context);
        shortDescText.setGravity(Gravity.CENTER);
        shortDescText.setTextColor(Color.parseColor("#cacaca"));
        shortDescText.setLines(2);
        shortDescText.setVisibility(View.INVISIBLE);
        shortDescText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        shortDescParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        shortDescParams.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(shortDescText, shortDescParams);

        // The toast is a translucent layer over the whole content height. onPayload widens it to
        // 220 units, and it is added after the other content so it draws above them.
        copyToast = new FrameLayout(this.context);
        copyToast.setBackgroundColor(Color.parseColor("#A6888888"));
        copyToast.setVisibility(View.INVISIBLE);
        copyToastParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        contentLayout.addView(copyToast, copyToastParams);

        copySuccessText = new TextView(this.context);
        copySuccessText.setLines(1);
        copySuccessText.setGravity(Gravity.CENTER);
        copySuccessText.setText("复制成功");
        copySuccessText.setTextColor(Color.parseColor("#FFFFFF"));
        copySuccessText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        copySuccessText.setBackgroundColor(Color.parseColor("#888888"));
        // onPayload gives this label the same size and top margin as actionButton, so it appears
        // over the button.
        copySuccessParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        copySuccessParams.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        copyToast.addView(copySuccessText, copySuccessParams);

        // The loading layer is added first, so contentLayout covers it when both are visible.
        // showLoading and showItem toggle the two.
        rootLayout.addView(loadingLayout, loadingParams);
        rootLayout.addView(contentLayout, contentParams);
        setContentView(rootLayout, rootParams);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * This must run before onPayload, which reads scale, and before showItem, which skips
     * everything while height is 0. Example: 750 gives a scale of 2.0, so the 220-unit panel
     * becomes 440 px wide.
     */
    public void showLoading(float scaleFactor) {
        height = scaleFactor;
        scale = scaleFactor / 375;
        contentLayout.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @SuppressLint("NewApi")
    public void copyCouponCode() {
        // Copies whatever text couponCodeText currently shows, which is the last non-empty
        // payload.
        String s = couponCodeText.getText().toString();
        // API level 11 introduced android.content.ClipboardManager with ClipData. Older devices
        // only have the text-only android.text.ClipboardManager.
        if (AndroidVersion.isAtLeast(11)) {
            android.content.ClipboardManager cm = (android.content.ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData cData = ClipData.newPlainText("text", s);
            cm.setPrimaryClip(cData);
        } else {
            android.text.ClipboardManager cm = (android.text.ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(s);
        }
        copyToast.setVisibility(View.VISIBLE);
        // new Handler() binds to the calling thread's Looper, so the toast is hidden on this
        // thread after 1000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new HideToastRunnable(this), 1000);
    }

    @Override
    public void hide() {
        super.hide();
        (new Handler()).postDelayed(new ClearTextRunnable(this), 500L);
    }

    @Override
    public void showItem(AdItem adItem) {
        // Returns without any change until showLoading has run with a non-zero value.
        if (height != 0) {
            // Each text is set only when its value is non-empty. Otherwise the view keeps its
            // previous text, which ClearTextRunnable empties after hide.
            if (!TextUtils.isEmpty(adItem.getContent().getHeadline())) {
                headlineText.setText(adItem.getContent().getHeadline());
            }
            if (!TextUtils.isEmpty(adItem.getContent().getPrice())) {
                priceText.setText(adItem.getContent().getPrice());
            }
            if (!TextUtils.isEmpty(adItem.getContent().getButtonText())) {
                actionButton.setText(adItem.getContent().getButtonText());
            }
            if (!TextUtils.isEmpty(adItem.getContent().getBonusText())) {
                bonusText.setText(adItem.getContent().getBonusText());
            }
            if(!TextUtils.isEmpty(adItem.getContent().getShortDescription())){
                String shortDescTextString = adItem.getContent().getShortDescription();
                int shortDescLength = shortDescTextString.length();
                // longer texts are broken after the 12th character
                if(shortDescLength > 12){
                    shortDescText.setText(shortDescTextString.subSequence(0, 12) + "\n" + shortDescTextString.subSequence(12, shortDescLength));
                }else{
                    shortDescText.setText(shortDescTextString);
                }
            }
            if(!TextUtils.isEmpty(adItem.getSubtitle())){
                String detailText = adItem.getSubtitle();
                int detailLength = detailText.length();
                // Same split as the short description. Example: a 15-character subtitle
                // "ABCDEFGHIJKLMNO" is shown as "ABCDEFGHIJKL", a newline, then "MNO".
                if(detailLength > 12){
                    descriptionText.setText(detailText.subSequence(0, 12) + "\n" + detailText.subSequence(12, detailLength));
                }else{
                    descriptionText.setText(adItem.getSubtitle());
                }
            }
            if (!TextUtils.isEmpty(adItem.getTitle())) {
                titleText.setText(adItem.getTitle());
            }

            List<ImageInfo> imageList = adItem.getContent().getImages();
            // The content replaces the spinner only when the item has at least one image. With
            // exactly one image, the content is shown but no image URL is loaded.
            if (imageList != null && imageList.size() > 0) {
                // The image at index 1 becomes the banner and the image at index 0 the round main
                // image.
                if (imageList.size() >= 2) {
                    bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    bannerImage.setImageUrl(imageList.get(1).getUrl());
                    List<LinkInfo> linkInfoList = adItem.getLinks();
                    // Only the first link is used. Setting a null listener removes one left behind
                    // by an earlier item.
                    if (linkInfoList != null && linkInfoList.size() > 0) {
                        String url = linkInfoList.get(0).getUrl();
                        bannerImage.setOnClickListener(new LinkClickListener(this, url));
                    } else {
                        bannerImage.setOnClickListener(null);
                    }
                    mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mainImage.setImageUrl(imageList.get(0).getUrl());
                }
                contentLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onPayload(String type, String json) {
        super.onPayload(type, json);
        // The payload string itself is the coupon code. When it is empty or null, the previous
        // code text stays, but the no-code layout hides its frame.
        if (!TextUtils.isEmpty(json)) {
            textMissing = false;
            couponCodeText.setText(json);
        } else {
            textMissing = true;
        }

        // Every size is design units times scale. With scale 2.0, this width is 440 px; if
        // showLoading never ran, it is 220 px.
        rootParams.width = (int) (220 * scale);
        rootLayout.setLayoutParams(rootParams);

        contentParams.width = (int) (220 * scale);
        contentLayout.setLayoutParams(contentParams);

        loadingParams.width = (int) (220 * scale);
        loadingLayout.setLayoutParams(loadingParams);

        copyToastParams.width = (int) (220 * scale);
        copyToast.setLayoutParams(copyToastParams);

        lightBackgroundParams.width = (int) (212 * scale);
        lightBackgroundParams.height = (int) (368 * scale);
        lightBackgroundParams.topMargin = (int) (4 * scale);
        lightBackground.setLayoutParams(lightBackgroundParams);

        // The 212 by 75 coupon graphic sits at the top of the light panel, matching its width.
        couponImageParams.width = (int) (212 * scale);
        couponImageParams.height = (int) (75 * scale);
        couponImage.setLayoutParams(couponImageParams);

        mainImageParams.width = (int) (42 * scale);
        mainImageParams.height = (int) (42 * scale);
        mainImageParams.topMargin = (int) (50 * scale);
        mainImage.setLayoutParams(mainImageParams);

        redPacketIconParams.width = (int) (44 * scale);
        redPacketIconParams.height = (int) (44 * scale);
        redPacketIconParams.topMargin = (int) (49 * scale);
        redPacketIcon.setLayoutParams(redPacketIconParams);

        // The banner spans units 306 to 370, which ends inside the light panel's bottom edge at 4
        // + 368 = 372.
        bannerParams.width = (int) (208 * scale);
        bannerParams.height = (int) (64 * scale);
        bannerParams.topMargin = (int) (306 * scale);
        bannerImage.setLayoutParams(bannerParams);

        headlineParams.height = (int) (50 * scale);
        headlineParams.topMargin = (int) (5 * scale);
        headlineParams.width = (int) (160 * scale);
        headlineText.setLayoutParams(headlineParams);

        // Code layout from top to bottom: title at 95, price at 122, code frame 160 to 200, button
        // 210 to 250, description 250 to 290.
        if (!textMissing) {
            couponTipImage.setVisibility(View.INVISIBLE);
            bonusText.setVisibility(View.INVISIBLE);
            shortDescText.setVisibility(View.INVISIBLE);

            codeFrameParams.topMargin = (int) (160 * scale);
            codeFrameParams.width = (int) (160 * scale);
            codeFrameParams.height = (int) (40 * scale);
            codeFrame.setLayoutParams(codeFrameParams);

            codeFrame.setVisibility(View.VISIBLE);

            titleParams.width = (int) (180 * scale);
            titleParams.height = (int) (30 * scale);
            titleParams.topMargin = (int) (95 * scale);
            titleText.setLayoutParams(titleParams);
            titleText.setVisibility(View.VISIBLE);

            priceParams.width = (int) (160 * scale);
            priceParams.height = (int) (30 * scale);
            priceParams.topMargin = (int) (122 * scale);
            priceText.setLayoutParams(priceParams);
            priceText.setVisibility(View.VISIBLE);

            // A new listener is attached on each payload with a code. In the no-code layout, the
            // button is only hidden, not detached.
            actionButton.setOnClickListener(new CopyClickListener(this));
            actionParams.width = (int) (160 * scale);
            actionParams.height = (int) (40 * scale);
            actionParams.topMargin = (int) (210 * scale);
            actionButton.setLayoutParams(actionParams);
            actionButton.setVisibility(View.VISIBLE);

            copySuccessParams.width = (int) (160 * scale);
            copySuccessParams.height = (int) (40 * scale);
            copySuccessParams.topMargin = (int) (210 * scale);
            copySuccessText.setLayoutParams(copySuccessParams);

            descriptionParams.width = (int) (150 * scale);
            descriptionParams.height = (int) (40 * scale);
            descriptionParams.topMargin = (int) (250 * scale);
            descriptionText.setLayoutParams(descriptionParams);
            descriptionText.setVisibility(View.VISIBLE);

        } else {

            codeFrame.setVisibility(View.INVISIBLE);
            titleText.setVisibility(View.INVISIBLE);
            priceText.setVisibility(View.INVISIBLE);
            actionButton.setVisibility(View.INVISIBLE);
            descriptionText.setVisibility(View.INVISIBLE);

            couponTipParams.width = (int) (56 * scale);
            couponTipParams.height = (int) (56 * scale);
            couponTipParams.topMargin = (int) (115 * scale);
            couponTipImage.setLayoutParams(couponTipParams);
            couponTipImage.setVisibility(View.VISIBLE);

            bonusParams.width = (int) (170 * scale);
            bonusParams.height = (int) (50 * scale);
            bonusParams.topMargin = (int) (180 * scale);
            bonusText.setLayoutParams(bonusParams);
            bonusText.setVisibility(View.VISIBLE);

            shortDescParams.width = (int) (150 * scale);
            shortDescParams.height = (int) (40 * scale);
            shortDescParams.topMargin = (int) (230 * scale);
            shortDescText.setLayoutParams(shortDescParams);
            shortDescText.setVisibility(View.VISIBLE);

        }

        // The panel is shown after the layout is applied. The content layer stays hidden behind
        // the spinner until showItem finds images.
        super.show();
    }

}
