/*
 * Builds an ad card inside a slide-in panel, with a loading spinner layer and a content layer. The
 * content layer holds a cover image, an ad icon, a title, a subtitle, a more button and a like
 * control. The card must be sized with scaleTo before showItem, because showItem returns at once
 * while height is still zero. scaleTo lays every child out in a design space 375 units high, shows
 * the loading layer and shows the panel. showItem then fills the views from an AdItem, starts
 * tracking threads, sets click listeners and swaps the loading layer for the content. onNotice
 * records the video id that, together with the item id, keys the stored liked state.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.model.ad.AdImage;
import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.model.ad.GoodsInfo;
import cn.com.zalrivik.venvy.model.tag.VoteOption;
import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.parser.AnimationHelper;
import cn.com.zalrivik.venvy.parser.PrefsHelper;
import cn.com.zalrivik.venvy.parser.ResourceUtil;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

import java.util.List;

public final class AdBanner extends SlidePanelView {

    /**
     * Used to build the views and load resources; the liked check in showItem reads the
     * superclass's mContext instead.
     */
    Context context;

    private FrameLayout rootLayout;
    private RelativeLayout.LayoutParams rootParams;

    private FrameLayout contentLayout;
    private FrameLayout.LayoutParams contentParams;

    private FrameLayout loadingLayout;
    private FrameLayout.LayoutParams loadingParams;

    private ImageView loadingImage;
    private FrameLayout.LayoutParams loadingImageParams;

    private ImageView backgroundImage;
    private FrameLayout.LayoutParams backgroundParams;

    private GifImageView coverImage;
    private FrameLayout.LayoutParams coverParams;

    /**
     * Package-private, like plusOneText, likeCountText, likeButton and the id, link and count
     * fields below, so other classes in this package that are handed this banner can reach them.
     */
    GifImageView adIcon;
    private FrameLayout.LayoutParams adIconParams;

    private TextView titleText;
    private FrameLayout.LayoutParams titleParams;

    private TextView descriptionText;
    private FrameLayout.LayoutParams descriptionParams;

    private ShadowedButton moreButton;
    private FrameLayout.LayoutParams moreParams;

    TextView plusOneText;
    private FrameLayout.LayoutParams plusOneParams;

    TextView likeCountText;
    private FrameLayout.LayoutParams likeCountParams;

    MaskedImageView likeButton;
    private FrameLayout.LayoutParams likeParams;

    private ImageView likeBackground;
    private FrameLayout.LayoutParams likeBackgroundParams;

    /**
     * Set by showItem from the goods info, falling back to the backup link when the primary link
     * is empty; it keeps its old value when an item has no goods info.
     */
    String linkUrl = null;
    /**
     * Id of the first vote option of the last item shown with vote options; null until such an
     * item arrives.
     */
    String adId = null;

    /**
     * Design-to-pixel factor, height / 375; it stays 1 until scaleTo runs.
     */
    private float scale = 1f;
    /**
     * Zero means not yet sized, and showItem checks this to skip items that arrive before scaleTo.
     */
    private float height = 0f;
    /**
     * Count of the first vote option; it keeps its prior value when there are no vote options or
     * the count fails to parse.
     */
    int likeCount = 0;

    /**
     * Set by onNotice and used together with mTagId as the key for the stored liked flag.
     */
    String videoId = null;
    String mTagId = null;

    @Override
    public final void show() {
        super.show();
    }

    public AdBanner(Context context) {
        super(context);
        this.context = context;

        // rootLayout holds loadingLayout and then contentLayout, so the content layer draws above
        // the spinner when both are visible.
        rootLayout = new FrameLayout(this.context);
        rootParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        // The wrap/match sizes given here are placeholders; scaleTo overwrites the widths, heights
        // and margins of every child.
        contentLayout = new FrameLayout(this.context);
        contentParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        loadingLayout = new FrameLayout(this.context);
        loadingParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        loadingImage = new ImageView(this.context);
        loadingImage.setBackgroundResource(ResourceUtil.getDrawableId(context,"venvy_iva_sdk_loading_rotate_anim_img"));
        loadingImageParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingImageParams.gravity = Gravity.CENTER;
        loadingLayout.addView(loadingImage,loadingImageParams);
        // The spinner starts rotating at construction and is never stopped here; later only its
        // layer's visibility changes.
        RotateAnimation ra = AnimationHelper.createRotateAnimation();
        loadingImage.startAnimation(ra);

        backgroundImage = new ImageView(this.context);
        backgroundImage.setBackgroundColor(Color.parseColor("#333333"));
        backgroundParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backgroundParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Children of contentLayout stack in the order they are added, so later ones draw on top:
        // the like button over its background, and the +1 text above everything.
        contentLayout.addView(backgroundImage,backgroundParams);

        coverImage = new GifImageView(this.context);
        coverParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        coverParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(coverImage,coverParams);

        adIcon = new GifImageView(this.context);
        adIcon.setBackgroundResource(ResourceUtil.getDrawableId(context,"venvy_iva_sdk_icon_ad"));
        adIcon.setOval(true);
        adIconParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adIconParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(adIcon,adIconParams);

        titleText = new TextView(this.context);
        titleText.getPaint().setFakeBoldText(true);
        titleText.setMaxEms(10);
        titleText.setLines(1);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(titleText,titleParams);

        descriptionText = new TextView(this.context);
        descriptionText.setLines(2);
        descriptionText.setMaxEms(12);
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descriptionParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descriptionParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(descriptionText,descriptionParams);

        moreButton = new ShadowedButton(this.context);
        moreButton.setCornerRadius(5);
        moreButton.setText("查看更多");
        moreButton.setLines(1);
        moreButton.setTextColor(Color.parseColor("#FFFFFF"));
        moreButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        moreParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        moreParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(moreButton,moreParams);

        likeBackground = new ImageView(this.context);
        likeBackground.setImageResource(ResourceUtil.getDrawableId(context,"venvy_iva_sdk_icon_like_bg"));
        likeBackgroundParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        likeBackgroundParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(likeBackground,likeBackgroundParams);

        likeButton = new MaskedImageView(this.context);
        likeParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        likeParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(likeButton,likeParams);

        likeCountText = new TextView(this.context);
        likeCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        // Hidden until showItem finds the item already liked; hide() hides it again.
        likeCountText.setVisibility(View.INVISIBLE);
        likeCountParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        likeCountParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(likeCountText,likeCountParams);

        plusOneText = new TextView(this.context);
        plusOneText.setText("+1");
        plusOneText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        plusOneText.setVisibility(View.INVISIBLE);
        plusOneParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Unlike its siblings, this view is anchored to the bottom-left instead of the top-left.
        plusOneParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        contentLayout.addView(plusOneText,plusOneParams);

        rootLayout.addView(loadingLayout,loadingParams);
        rootLayout.addView(contentLayout,contentParams);
        // Hands the root to the panel; its width stays wrap-content until scaleTo sets it.
        setContentView(rootLayout,rootParams);
    }

    public final void scaleTo(float h) {
        this.height = h;
        // Example: h = 750 gives scale 2, so the root becomes 430 px wide and the cover 400 x 420
        // px. With h = 500, scale is 1.333…, and the (int) cast truncates 286.67 to a 286 px root.
        this.scale = height/375;

        // Each resize returns the card to the loading state, which lasts until the next showItem.
        contentLayout.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);

        rootParams.width = (int)(215*scale);
        rootLayout.setLayoutParams(rootParams);

        contentParams.width = (int)(215*scale);
        contentLayout.setLayoutParams(contentParams);

        loadingParams.width = (int)(215*scale);
        loadingLayout.setLayoutParams(loadingParams);

        // The theme colour is read again on every resize; Color.parseColor throws
        // IllegalArgumentException if the string returned by ThemeColor cannot be parsed.
        titleText.setTextColor(Color.parseColor(ThemeColor.getColor()));
        moreButton.setBaseColor(Color.parseColor(ThemeColor.getColor()));
        likeCountText.setTextColor(Color.parseColor(ThemeColor.getColor()));
        plusOneText.setTextColor(Color.parseColor(ThemeColor.getColor()));

        // Cover and background start 15 units from the left. This lets the 30-unit ad icon at x 0,
        // y 195 overlap the cover's lower-left corner, since the cover ends at y 210.
        backgroundParams.width = (int)(200*scale);
        backgroundParams.leftMargin = (int)(15*scale);
        backgroundParams.topMargin = 0;
        backgroundImage.setLayoutParams(backgroundParams);

        coverParams.width = (int)(200*scale);
        coverParams.height = (int)(210*scale);
        coverParams.leftMargin = (int)(15*scale);
        coverParams.topMargin = 0;
        coverImage.setLayoutParams(coverParams);

        adIconParams.width = (int)(30*scale);
        adIconParams.height = (int)(30*scale);
        adIconParams.leftMargin = 0;
        adIconParams.topMargin = (int)(195*scale);
        adIcon.setLayoutParams(adIconParams);

        titleParams.width = (int)(180*scale);
        titleParams.height = (int)(28*scale);
        titleParams.leftMargin = (int)(25*scale);
        titleParams.topMargin = (int)(220*scale);
        titleText.setLayoutParams(titleParams);

        descriptionParams.width = (int)(180*scale);
        descriptionParams.height = (int)(35*scale);
        descriptionParams.leftMargin = (int)(25*scale);
        descriptionParams.topMargin = (int)(250*scale);
        descriptionText.setLayoutParams(descriptionParams);

        moreParams.width = (int)(100*scale);
        moreParams.height = (int)(35*scale);
        moreParams.leftMargin = (int)(25*scale);
        moreParams.topMargin = (int)(320*scale);
        moreButton.setLayoutParams(moreParams);

        // The like background and the like button share the same 35-unit square at (135, 320), so
        // the button sits exactly on its background; the count text is placed to its right at x
        // 170.
        likeBackgroundParams.width = (int)(35*scale);
        likeBackgroundParams.height = (int)(35*scale);
        likeBackgroundParams.leftMargin = (int)(135*scale);
        likeBackgroundParams.topMargin = (int)(320*scale);
        likeBackground.setLayoutParams(likeBackgroundParams);

        likeParams.width = (int)(35*scale);
        likeParams.height = (int)(35*scale);
        likeParams.leftMargin = (int)(135*scale);
        likeParams.topMargin = (int)(320*scale);
        likeButton.setLayoutParams(likeParams);

        likeCountParams.width = (int)(40*scale);
        likeCountParams.height = (int)(35*scale);
        likeCountParams.leftMargin = (int)(170*scale);
        likeCountParams.topMargin = (int)(330*scale);
        likeCountText.setLayoutParams(likeCountParams);

        plusOneParams.width = (int)(40*scale);
        plusOneParams.height = (int)(35*scale);
        plusOneParams.leftMargin = (int)(145*scale);
        plusOneParams.topMargin = (int)(315*scale);
        plusOneText.setLayoutParams(plusOneParams);

        // Shows the panel right away, so a caller does not need to call show() after scaleTo.
        super.show();
    }

    public final void playHideAnimation() {
        // Moves the +1 text 40 px up (absolute pixels, not multiplied by scale) while fading it to
        // 30 % opacity, both over 500 ms.
        TranslateAnimation translateIn = new TranslateAnimation(
                0.0f, 0.0f, 0.0f, -40.0f);
        translateIn.setDuration(500);
        AlphaAnimation alphaIn = new AlphaAnimation(1.0f,0.3f);
        alphaIn.setDuration(500);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translateIn);
        set.addAnimation(alphaIn);
        set.setFillEnabled(true);
        // Unlike startAnimation, setAnimation only attaches the set; it plays once the view is
        // redrawn with a start time in effect.
        plusOneText.setAnimation(set);
    }

    @Override
    public final void hide() {
        // The like count is hidden at once, and AdIconRunnable is posted 500 ms later. new
        // Handler() binds to the calling thread's Looper, so hide must run on a thread that has
        // one, such as the main thread.
        super.hide();
        likeCountText.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(new AdIconRunnable(this),500);
    }

    @Override
    public final void onNotice(String videoId) {
        super.onNotice(videoId);
        // Stored after the superclass has handled the notice; showItem uses it to look up whether
        // the current item was liked.
        this.videoId = videoId;
    }

    public final void loadIconUrl(String url) {
        // Crops the downloaded icon so that it fills its fixed square without distortion.
        adIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        adIcon.setImageUrl(url);
    }

    @Override
    public final void showItem(final AdItem tempItem)  {
        // Items that arrive before scaleTo are dropped, not queued, and the loading layer stays
        // until a later showItem after sizing.
        if (height == 0) return;

        mTagId = tempItem.getId();

        // A null or empty title or subtitle leaves the previous text in place instead of clearing
        // it.
        if(!TextUtils.isEmpty(tempItem.getTitle())){
            titleText.setText(tempItem.getTitle());
        }

        if(!TextUtils.isEmpty(tempItem.getSubtitle())){
            descriptionText.setText(tempItem.getSubtitle());
        }

        List<AdImage> imageList = tempItem.getImages();

        String imageUrl = null;
        if(imageList !=null && imageList.size() > 0){
            // With two or more images, the second one is the cover and its trackers are requested.
            // A single image becomes the cover with no tracking. Each non-empty tracker URL gets
            // its own new thread, so showing the same item twice requests it twice.
            if(imageList.size() >= 2){
                imageUrl = imageList.get(1).getUrl();

                if(imageList.get(1).getPrimaryTracker() != null && !imageList.get(1).getPrimaryTracker().getUrl().equals("")){
                    new Thread(new UrlCheckRunnable(this, imageList.get(1).getPrimaryTracker().getUrl())).start();
                }

                if(imageList.get(1).getSecondaryTracker() != null && !imageList.get(1).getSecondaryTracker().getUrl().equals("")){
                    new Thread(new UrlCheckRunnable(this, imageList.get(1).getSecondaryTracker().getUrl())).start();
                }
            }else{
                imageUrl = imageList.get(0).getUrl();
            }

            // With a null or empty image list, the cover keeps whatever image it showed before.
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            coverImage.setImageUrl(imageUrl);
        }

        GoodsInfo goodsInfo = tempItem.getGoodsInfo();
        if(goodsInfo != null){
            linkUrl = goodsInfo.getLinkUrl();
            if(TextUtils.isEmpty(linkUrl)){
                linkUrl = goodsInfo.getBackupLinkUrl();
            }
        }

        // Listeners are set again on every call and are given this banner rather than the link
        // itself.
        coverImage.setOnClickListener(new LinkClickListener5(this));
        moreButton.setOnClickListener(new LinkTapListener(this));

        List<VoteOption> asList = tempItem.getVoteOptions();
        // Only the first vote option is used; its id and count drive the like control.
        if (asList!=null&&asList.size()>0) {
            adId = asList.get(0).getId();
            try{
                // A null or non-numeric count throws NumberFormatException, which is swallowed
                // here, leaving the earlier likeCount in place.
                likeCount =  Integer.parseInt(asList.get(0).getCount());
            }catch (Exception e){
            }
        }

        //判断是否点过like了
        if(PrefsHelper.getBoolean(mContext,videoId,mTagId)){
            // Already liked: the stored count is shown, the button is disabled, and composeMask
            // tints the like icon with the theme colour.
            likeCountText.setText(new StringBuilder().append(likeCount).toString());
            likeCountText.setVisibility(View.VISIBLE);
            likeButton.setEnabled(false);
            // The cast requires the like resource to be a bitmap drawable; any other drawable type
            // throws ClassCastException.
            Bitmap mask = ((BitmapDrawable)context.getResources().getDrawable(ResourceUtil.getDrawableId(context,"venvy_iva_sdk_icon_like"))).getBitmap();
            likeButton.composeMask(mask, ThemeColor.getColor());
        }else {
            // Not liked: the plain icon is shown, the button is enabled and gets the like
            // listener, which re-enables a button disabled by an earlier liked item.
            Bitmap likeBitmap = ((BitmapDrawable)context.getResources().getDrawable(ResourceUtil.getDrawableId(context,"venvy_iva_sdk_icon_like"))).getBitmap();
            likeButton.showBitmap(likeBitmap);
            likeButton.setEnabled(true);
            likeButton.setOnClickListener(new LikeClickListener3(this));
        }

        // The layers are swapped only at the end, so the spinner covers the card while its views
        // are being filled.
        contentLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.INVISIBLE);
    }
}
