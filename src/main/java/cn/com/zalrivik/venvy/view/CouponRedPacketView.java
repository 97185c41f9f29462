/*
 * Builds a fixed-layout red-packet coupon panel in code and fills it from an AdItem. The
 * constructor creates every view once and stacks them in frames, with a spinning loading layer
 * under the ad layer. applyScale must run first: it records the height, sizes every child against
 * a 375-unit reference, shows the loading layer and calls show. Until then showItem returns at
 * once; after that it fills the texts and images and swaps the ad layer in. The claim button
 * copies the description under a timed toast, and hide posts a delayed clearing of the texts.
 */
package cn.com.zalrivik.venvy.view;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.model.ad.ImageInfo;
import cn.com.zalrivik.venvy.model.ad.LinkInfo;
import cn.com.zalrivik.venvy.parser.AndroidVersion;
import cn.com.zalrivik.venvy.parser.AnimationHelper;
import cn.com.zalrivik.venvy.parser.ResourceUtil;
import cn.com.zalrivik.venvy.widget.image.OvalImageView;

import java.util.List;

/**
 * Views are built once and reused for every item; the params objects stay in fields so applyScale
 * can resize them in place on each call.
 */
public final class CouponRedPacketView extends SlidePanelView {
    private Context context;
    private FrameLayout container;
    private FrameLayout adContainer;
    private FrameLayout loadingLayout;
    private ImageView loadingImage;
    private ImageView redBackground;
    private ImageView whiteImage;
    private ImageView couponImage;
    private OvalImageView adAvatar;
    private OvalImageView redPacketIcon;
    private ImageView redPacketContentImage;
    private OvalImageView linkImage;
    /**
     * Package-private, like descText, subtitleText, claimButton and copyToast, so the helper tasks
     * in this package can reset them.
     */
    TextView titleText;
    TextView descText;
    /**
     * The description as given, without the line break that descText shows; this is what is copied.
     */
    private String fullDescription = "";
    TextView subtitleText;
    TextView claimButton;
    FrameLayout copyToast;
    private TextView copyToastText;
    private RelativeLayout.LayoutParams containerParams;
    private FrameLayout.LayoutParams adContainerParams;
    private FrameLayout.LayoutParams loadingLayoutParams;
    private FrameLayout.LayoutParams loadingImageParams;
    private FrameLayout.LayoutParams whiteImageParams;
    private FrameLayout.LayoutParams redBackgroundParams;
    private FrameLayout.LayoutParams couponImageParams;
    private FrameLayout.LayoutParams adAvatarParams;
    private FrameLayout.LayoutParams redPacketIconParams;
    private FrameLayout.LayoutParams titleParams;
    private FrameLayout.LayoutParams descParams;
    private FrameLayout.LayoutParams redPacketContentParams;
    private FrameLayout.LayoutParams linkImageParams;
    private FrameLayout.LayoutParams subtitleParams;
    private FrameLayout.LayoutParams claimButtonParams;
    private FrameLayout.LayoutParams copyToastParams;
    private FrameLayout.LayoutParams copyToastTextParams;
    /**
     * Pixels per reference unit, set by applyScale; a height of 750 gives 2, so a 220-unit width
     * becomes 440 px.
     */
    private float scale = 1f;
    /**
     * Height last passed to applyScale; while it is 0, applyScale has not run and showItem does
     * nothing.
     */
    private float height = 0;

    public CouponRedPacketView(Context context) {
        super(context);
        this.context = context;
        // Outer frame holding the loading layer and the ad layer; its width is only set in
        // applyScale.
        container = new FrameLayout(this.context);
        containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        adContainer = new FrameLayout(this.context);
        adContainerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Dark layer with a spinning image, shown from applyScale until showItem fills an item in.
        loadingLayout = new FrameLayout(this.context);
        loadingLayout.setBackgroundColor(Color.parseColor("#1A1A1A"));
        loadingLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);

        loadingImage = new ImageView(this.context);
        loadingImage.setBackgroundResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_loading_rotate_anim_img"));
        loadingImageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        loadingImageParams.gravity = Gravity.CENTER;
        loadingLayout.addView(loadingImage, loadingImageParams);
        // The rotation starts here and is never stopped in this class; the layer is only hidden
        // and shown.
        RotateAnimation rotateAnimation = AnimationHelper.createRotateAnimation();
        loadingImage.startAnimation(rotateAnimation);

        // Children of adContainer are drawn in the order added, later ones on top, so this red
        // backdrop is lowest and the copy toast highest.
        redBackground = new ImageView(this.context);
        redBackground.setBackgroundColor(Color.parseColor("#D84E43"));
        redBackgroundParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        redBackgroundParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        adContainer.addView(redBackground, redBackgroundParams);

        // White card 212 units wide inside the 220-unit layer, leaving 4 units of red on each
        // side, and 4 units from the top.
        whiteImage = new ImageView(this.context);
        whiteImage.setBackgroundColor(Color.parseColor("#FFFFFF"));
        whiteImageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        whiteImageParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        adContainer.addView(whiteImage, whiteImageParams);

        couponImage = new ImageView(this.context);
        couponImage.setScaleType(ImageView.ScaleType.FIT_XY);
        couponImage.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_coupon_ad"));
        couponImageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        couponImageParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        adContainer.addView(couponImage, couponImageParams);

        // Drawn under adAvatar; at 44 units with top margin 49, against the avatar's 42 and 50 and
        // both centred, it shows a one-unit ring around the avatar.
        redPacketIcon = new OvalImageView(this.context);
        redPacketIcon.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_redpackets_icon"));
        redPacketIconParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        redPacketIconParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        adContainer.addView(redPacketIcon, redPacketIconParams);

        redPacketContentImage = new ImageView(this.context);
        redPacketContentImage.setScaleType(ImageView.ScaleType.FIT_XY);
        redPacketContentImage.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_redpackets_contant"));
        redPacketContentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        redPacketContentParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        adContainer.addView(redPacketContentImage, redPacketContentParams);

        // Its drawable is replaced by the first ad image when showItem receives two or more
        // images.
        adAvatar = new OvalImageView(this.context);
        adAvatar.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_ad"));
        adAvatar.setOval(true);
        adAvatarParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adAvatarParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        adContainer.addView(adAvatar, adAvatarParams);

        titleText = new TextView(this.context);
        titleText.setTextColor(Color.parseColor("#FFFFFF"));
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        adContainer.addView(titleText, titleParams);

        // Two fixed lines match the break that showItem inserts after ten characters; it stays
        // invisible until applyScale sizes it.
        descText = new TextView(this.context);
        descText.setGravity(Gravity.CENTER);
        descText.setLines(2);
        descText.setVisibility(View.INVISIBLE);
        descText.setTextColor(Color.parseColor("#D84E43"));
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        descParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        descParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        adContainer.addView(descText, descParams);

        // Banner for the second ad image; showItem gives it both its image and its click listener.
        linkImage = new OvalImageView(this.context);
        linkImageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        linkImageParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        adContainer.addView(linkImage, linkImageParams);

        // Default label; ClearTextTask blanks it on hide, and only a non-empty button text from
        // the next item puts a label back.
        claimButton = new TextView(this.context);
        claimButton.setLines(1);
        claimButton.setText("领取红包");
        claimButton.setGravity(Gravity.CENTER);
        claimButton.setVisibility(View.INVISIBLE);
        claimButton.setTextColor(Color.parseColor("#FFFFFF"));
        claimButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        claimButton.setBackgroundColor(Color.parseColor("#D84E43"));
        claimButtonParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        claimButtonParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        adContainer.addView(claimButton, claimButtonParams);

        // Same two-line layout as descText, but showItem splits it after twelve characters instead
        // of ten.
        subtitleText = new TextView(this.context);
        subtitleText.setGravity(Gravity.CENTER);
        subtitleText.setTextColor(Color.parseColor("#cacaca"));
        subtitleText.setVisibility(View.INVISIBLE);
        subtitleText.setLines(2);
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        subtitleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        subtitleParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        adContainer.addView(subtitleText, subtitleParams);

        // Added last, so it covers the whole ad layer and its translucent grey dims everything
        // below while the copy confirmation shows.
        copyToast = new FrameLayout(this.context);
        copyToast.setBackgroundColor(Color.parseColor("#A6888888"));
        copyToast.setVisibility(View.INVISIBLE);
        copyToastParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        adContainer.addView(copyToast, copyToastParams);

        // applyScale gives it the same size and top margin as claimButton, so the confirmation
        // label sits exactly over the button.
        copyToastText = new TextView(this.context);
        copyToastText.setLines(1);
        copyToastText.setGravity(Gravity.CENTER);
        copyToastText.setText("复制成功");
        copyToastText.setTextColor(Color.parseColor("#FFFFFF"));
        copyToastText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        copyToastText.setBackgroundColor(Color.parseColor("#888888"));
        copyToastTextParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        copyToastTextParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        copyToast.addView(copyToastText, copyToastTextParams);

        // adContainer is added second and so lies above loadingLayout; visibility alone decides
        // which one is seen.
        container.addView(loadingLayout, loadingLayoutParams);
        container.addView(adContainer, adContainerParams);
        setContentView(container, containerParams);
    }

    @Override
    public final void show() {
        super.show();
    }

    /**
     * Must run before showItem with a height above zero. Each size is a reference value times
     * scale cast to int, so fractions are dropped: height 300 gives scale 0.8, and 212 units
     * become 169 px.
     */
    public final void applyScale(float height) {
        this.height = height;
        // All sizes below are laid out for a reference height of 375
        this.scale = height / 375.0f;
        // Every call returns to the loading state, so the item has to be shown again through
        // showItem afterwards.
        adContainer.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        containerParams.width = (int) (220 * scale);
        container.setLayoutParams(containerParams);

        adContainerParams.width = (int) (220 * scale);
        adContainer.setLayoutParams(adContainerParams);

        loadingLayoutParams.width = (int) (220 * scale);
        loadingLayout.setLayoutParams(loadingLayoutParams);

        copyToastParams.width = (int) (220 * scale);
        copyToast.setLayoutParams(copyToastParams);

        whiteImageParams.width = (int) (212 * scale);
        whiteImageParams.height = (int) (368 * scale);
        whiteImageParams.topMargin = (int) (4 * scale);
        whiteImage.setLayoutParams(whiteImageParams);

        couponImageParams.width = (int) (212 * scale);
        couponImageParams.height = (int) (75 * scale);
        couponImage.setLayoutParams(couponImageParams);

        adAvatarParams.width = (int) (42 * scale);
        adAvatarParams.height = (int) (42 * scale);
        adAvatarParams.topMargin = (int) (50 * scale);
        adAvatar.setLayoutParams(adAvatarParams);

        redPacketIconParams.width = (int) (44 * scale);
        redPacketIconParams.height = (int) (44 * scale);
        redPacketIconParams.topMargin = (int) (49 * scale);
        redPacketIcon.setLayoutParams(redPacketIconParams);

        // The banner spans 306 to 370 units and so ends inside the white card, which reaches 372.
        linkImageParams.width = (int) (208 * scale);
        linkImageParams.height = (int) (64 * scale);
        linkImageParams.topMargin = (int) (306 * scale);
        linkImage.setLayoutParams(linkImageParams);

        titleParams.height = (int) (50 * scale);
        titleParams.topMargin = (int) (5 * scale);
        titleText.setLayoutParams(titleParams);

        redPacketContentParams.width = (int) (200 * scale);
        redPacketContentParams.height = (int) (70 * scale);
        redPacketContentParams.topMargin = (int) (110 * scale);
        redPacketContentImage.setLayoutParams(redPacketContentParams);

        // The description starts 10 units inside the red-packet artwork, which spans 110 to 180.
        descParams.topMargin = (int) (120 * scale);
        descParams.width = (int) (150 * scale);
        descParams.height = (int) (40 * scale);
        descText.setLayoutParams(descParams);
        descText.setVisibility(View.VISIBLE);

        // A new listener is attached on every call and replaces the one before.
        claimButton.setOnClickListener(new RedPacketCopyClickListener(this));
        claimButtonParams.width = (int) (150 * scale);
        claimButtonParams.height = (int) (40 * scale);
        claimButtonParams.topMargin = (int) (190 * scale);
        claimButton.setLayoutParams(claimButtonParams);
        claimButton.setVisibility(View.VISIBLE);


        copyToastTextParams.width = (int) (150 * scale);
        copyToastTextParams.height = (int) (40 * scale);
        copyToastTextParams.topMargin = (int) (190 * scale);
        copyToastText.setLayoutParams(copyToastTextParams);

        subtitleParams.width = (int) (150 * scale);
        subtitleParams.height = (int) (40 * scale);
        subtitleParams.topMargin = (int) (230 * scale);
        subtitleText.setLayoutParams(subtitleParams);
        subtitleText.setVisibility(View.VISIBLE);

        // The panel is shown now, with the loading layer visible until showItem fills in the
        // content.
        super.show();
    }

    @SuppressLint("NewApi")
    public final void copyDescription() {
        final String description = fullDescription;
        // From Honeycomb on, the content ClipboardManager takes a ClipData; older releases only
        // offer setText on the text ClipboardManager.
        if(AndroidVersion.isAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", description);
            clipboard.setPrimaryClip(clip);
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(description);
        }
        copyToast.setVisibility(View.VISIBLE);
        // Each tap posts its own hide task, so a second tap within the second does not extend the
        // toast: the earliest task still hides it.
        new Handler().postDelayed(new HideToastTask(this), 1000);
    }

    @Override
    public final void hide() {
        super.hide();
        new Handler().postDelayed(new ClearTextTask(this), 500);
    }

    @Override
    public final void showItem(final AdItem mAdItem) {
        // Nothing has been laid out before applyScale, so the item is dropped here, not queued.
        if (height == 0) {
            return;
        }
        if (!TextUtils.isEmpty(mAdItem.getTitle())) {
            titleText.setText(mAdItem.getTitle());
        }
        // fullDescription is only replaced here, so an item with no description leaves the
        // previous one in place for copying.
        if (!TextUtils.isEmpty(mAdItem.getContent().getDescription())) {
            String temp = mAdItem.getContent().getDescription();
            fullDescription = temp;
            int size = temp.length();
            // Long text is split onto a second line
            if (size > 10) {
                // For example, "abcdefghijklmn" (14 characters) shows as "abcdefghij", then a line
                // break, then "klmn"; a text of exactly ten characters stays on one line.
                descText.setText(temp.subSequence(0, 10) + "\n" + temp.subSequence(10, size));
            } else {
                descText.setText(mAdItem.getContent().getDescription());
            }
        }
        if (!TextUtils.isEmpty(mAdItem.getContent().getButtonText())) {
            claimButton.setText(mAdItem.getContent().getButtonText());
        }
        if (!TextUtils.isEmpty(mAdItem.getSubtitle())) {
            String temp = mAdItem.getSubtitle();
            int size = temp.length();
            // Same split at twelve: a 20-character subtitle becomes 12 characters on the first
            // line and 8 on the second.
            if (size > 12) {
                subtitleText.setText(temp.subSequence(0, 12) + "\n" + temp.subSequence(12, size));
            } else {
                subtitleText.setText(mAdItem.getSubtitle());
            }
        }
        final List<ImageInfo> mAdItemImage = mAdItem.getContent().getImages();
        // Needs at least two images: index 1 fills the banner and index 0 the avatar. With fewer,
        // both images and the banner's listener keep their earlier state.
        if (mAdItemImage != null && mAdItemImage.size() > 0 && mAdItemImage.size() >= 2) {
            linkImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            linkImage.setImageUrl(mAdItemImage.get(1).getUrl());
            final List<LinkInfo> mVenvyDgLink = mAdItem.getLinks();
            Log.v("CouponRedPacketView", "mVenvyDgLink" + (mVenvyDgLink == null ? 0 : mVenvyDgLink.size()));
            // Without links the banner drops the listener of an earlier item.
            if (mVenvyDgLink != null && mVenvyDgLink.size() > 0) {
                // Only the first link is used.
                final String linkUrl = mVenvyDgLink.get(0).getUrl();
                linkImage.setOnClickListener(new LinkClickListener(this, linkUrl));
            } else {
                linkImage.setOnClickListener(null);
            }
            adAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            adAvatar.setImageUrl(mAdItemImage.get(0).getUrl());
        }
        // Swapping the layers here ends the loading state that applyScale started.
        adContainer.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.INVISIBLE);
    }
}
