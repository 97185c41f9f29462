/*
 * Builds and drives a sliding card panel with a rotating loading spinner and, on top of it, a
 * content layer. The content layer holds an image carousel, a round cover icon, a title and
 * subtitle, a "查看更多" button, a like button with its count and "+1" label, and a bottom bar of up
 * to three thumbnail slots. The constructor creates every view with unsized layout params.
 * adjustLayout then sizes them from the screen height, shows the spinner, shows the panel and
 * posts a delayed message. onItemShown fills the views from an AdItem and swaps the spinner for
 * the content, and hide resets the per-item state. Package-private lists, arrays and strings hold
 * that per-item state, and the view itself is handed to AutoScrollHandler and to each listener and
 * runnable class it creates.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import cn.com.zalrivik.venvy.model.ad.LinkInfo;
import cn.com.zalrivik.venvy.model.tag.VoteOption;
import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.parser.AnimationHelper;
import cn.com.zalrivik.venvy.parser.DensityUtil;
import cn.com.zalrivik.venvy.parser.PrefsHelper;
import cn.com.zalrivik.venvy.parser.ResourceUtil;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片view
 */
public final class InteractiveCardView extends SlidePanelView {

    /**
     * Context given to the constructor; every child view is created with it, and every drawable
     * resource id is resolved through it.
     */
    Context context;

    /**
     * Outermost container passed to setContentView; adjustLayout makes it 215 design units wide,
     * and it stacks the loading layer under the content layer.
     */
    private FrameLayout rootLayout;
    /**
     * Only the width of these params changes after construction; the height stays MATCH_PARENT.
     */
    private RelativeLayout.LayoutParams rootParams;
    /**
     * Holds all card parts, placed by absolute margins from its top-left corner; adjustLayout
     * makes it invisible and onItemShown makes it visible again.
     */
    private FrameLayout contentLayout;
    private FrameLayout.LayoutParams contentParams;
    /**
     * Shown in place of the content while no item has been shown since adjustLayout; holds only
     * the centered spinner.
     */
    private FrameLayout loadingLayout;
    private FrameLayout.LayoutParams loadingParams;
    private ImageView loadingImage;
    private FrameLayout.LayoutParams loadingImageParams;

    /**
     * Dark grey backing under the carousel; it keeps MATCH_PARENT height, so it runs the full
     * height of the content layer.
     */
    private ImageView backgroundImage;
    private FrameLayout.LayoutParams backgroundParams;
    /**
     * Carousel whose pages are built in onItemShown from the even-indexed item images.
     */
    ViewPager viewPager;
    private FrameLayout.LayoutParams viewPagerParams;
    /**
     * The three slots share one pattern: a group frame holds a masked avatar, a round thumbnail
     * and a round like icon, and slot N shows entry N of imageUrls.
     */
    private GifImageView thumbnailOne;
    private FrameLayout.LayoutParams thumbnailOneParams;
    private GifImageView thumbnailTwo;
    private FrameLayout.LayoutParams thumbnailTwoParams;
    private GifImageView thumbnailThree;
    private FrameLayout.LayoutParams thumbnailThreeParams;
    private MaskedImageView avatarOne;
    private FrameLayout.LayoutParams avatarOneParams;
    private MaskedImageView avatarTwo;
    private FrameLayout.LayoutParams avatarTwoParams;
    private MaskedImageView avatarThree;
    private FrameLayout.LayoutParams avatarThreeParams;
    private GifImageView likeIconOne;
    private FrameLayout.LayoutParams likeIconOneParams;
    private GifImageView likeIconTwo;
    private FrameLayout.LayoutParams likeIconTwoParams;
    private GifImageView likeIconThree;
    private FrameLayout.LayoutParams likeIconThreeParams;
    /**
     * Group frames join bottomLayout only in onItemShown, and only for as many slots as there are
     * thumbnail URLs.
     */
    private FrameLayout groupOne;
    private FrameLayout.LayoutParams groupOneParams;
    private FrameLayout groupTwo;
    private FrameLayout.LayoutParams groupTwoParams;
    private FrameLayout groupThree;
    private FrameLayout.LayoutParams groupThreeParams;
    /**
     * 保存三个小点的图片引用
     */
    ArrayList<GifImageView> likeIcons = new ArrayList<>();
    /**
     * 保存三个小点头像的引用
     */
    ArrayList<MaskedImageView> avatarViews = new ArrayList<>();
    /**
     * 头像url地址集合
     */
    List<String> imageUrls = new ArrayList<>();
    /**
     * Bottom bar under the carousel; its children are removed before each rebuild in onItemShown
     * and again in hide.
     */
    private ViewGroup bottomLayout;
    private FrameLayout.LayoutParams bottomLayoutParams;

    /**
     * Round 30-unit icon at the carousel's lower-left corner; its background is a default icon,
     * and setCoverImage loads an image over it.
     */
    GifImageView coverImage;
    private FrameLayout.LayoutParams coverImageParams;
    TextView titleView;
    private FrameLayout.LayoutParams titleParams;
    TextView subtitleView;
    private FrameLayout.LayoutParams subtitleParams;
    /**
     * Like count; shown only when the stored like flag for the current item is set.
     */
    TextView likeCountView;
    private FrameLayout.LayoutParams likeCountParams;
    /**
     * "+1" label that starts invisible; playPlusOneAnimation attaches its rise-and-fade animation.
     */
    TextView plusOneView;
    private FrameLayout.LayoutParams plusOneParams;
    private ShadowedButton moreButton;
    private FrameLayout.LayoutParams moreButtonParams;
    /**
     * Placed over likeIcon in the same rectangle; it is enabled and given a click listener only
     * while the item is not yet liked.
     */
    MaskedImageView likeButton;
    private FrameLayout.LayoutParams likeButtonParams;
    private ImageView likeIcon;
    private FrameLayout.LayoutParams likeIconParams;
    // 数据
    List<String> itemUrls = null;
    /**
     * URL of the first link of the last item that had any link; an item without links leaves the
     * earlier value in place.
     */
    String firstItemUrl = null;
    /**
     * Vote option ids, in the same order and at the same indices as counts.
     */
    List<String> itemIds = null;
    String firstItemId = null;

    /**
     * 动态适配的比值，按照375的宽度设计
     */
    private float scale = 1.0f;
    /**
     * Screen height in pixels, set by adjustLayout; while it is still 0, onItemShown does nothing.
     */
    private float height = 0f;

    //点赞数量集合
    int[] counts;
    //标题集合
    List<String> titles = null;
    //副标题集合
    List<String> subtitles = null;
    /**
     * Key received in onNotice; the like flag is read under it in onItemShown.
     */
    String sessionKey = null;
    /**
     * Id of the current item; with "0" appended it forms the preference key of the like flag.
     */
    String mTagId = null;
    /**
     * 封面图是否已加载
     */
    private boolean loaded = false;
    /**
     * 轮播处理
     */
    final Handler handler = new AutoScrollHandler(this);
    /**
     * 轮播页View集合
     */
    ArrayList<View> pageViews = new ArrayList<>();

    /**
     * Each child is created here once, and later code only mutates these same params objects, so
     * sizes and margins appear only after adjustLayout. Children added later to a FrameLayout draw
     * above those added earlier, and that add order sets all the overlaps used below.
     */
    public InteractiveCardView(Context context) {
        super(context);
        this.context = context;

        rootLayout = new FrameLayout(this.context);
        rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        contentLayout = new FrameLayout(this.context);
        contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        loadingLayout = new FrameLayout(this.context);
        loadingParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        loadingImage = new ImageView(this.context);
        loadingImage.setBackgroundResource(ResourceUtil.getDrawableId(context,"venvy_iva_sdk_loading_rotate_anim_img"));
        loadingImageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingImageParams.gravity = Gravity.CENTER;
        loadingLayout.addView(loadingImage, loadingImageParams);
        RotateAnimation rotateAnim;
        rotateAnim = AnimationHelper.createRotateAnimation();
        // The spinner animation starts at construction and keeps running, so it turns whenever the
        // loading layer is visible.
        loadingImage.startAnimation(rotateAnim);

        backgroundImage = new ImageView(this.context);
        backgroundImage.setBackgroundColor(Color.parseColor("#333333"));
        backgroundParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        backgroundParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentLayout.addView(backgroundImage, backgroundParams);
        viewPager = new ViewPager(this.context);
        viewPagerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        viewPagerParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentLayout.addView(viewPager, viewPagerParams);

        // The thumbnails, like icons and avatars are not added to contentLayout; they go into the
        // group frames built below.
        thumbnailOne = new GifImageView(this.context);
        thumbnailOneParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        thumbnailOneParams.gravity = Gravity.CENTER;
        thumbnailOne.setOval(true);
        thumbnailTwo = new GifImageView(this.context);
        thumbnailTwoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        thumbnailTwoParams.gravity = Gravity.CENTER;
        thumbnailTwo.setOval(true);
        thumbnailThree = new GifImageView(this.context);
        thumbnailThreeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        thumbnailThreeParams.gravity = Gravity.CENTER;
        thumbnailThree.setOval(true);

        likeIconOne = new GifImageView(this.context);
        likeIconOneParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        likeIconOneParams.gravity = Gravity.CENTER;
        likeIconOne.setOval(true);
        likeIconTwo = new GifImageView(this.context);
        likeIconTwoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        likeIconTwoParams.gravity = Gravity.CENTER;
        likeIconTwo.setOval(true);
        likeIconThree = new GifImageView(this.context);
        likeIconThreeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        likeIconThreeParams.gravity = Gravity.CENTER;
        likeIconThree.setOval(true);

        avatarOne = new MaskedImageView(this.context);
        avatarOneParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        avatarOneParams.gravity = Gravity.CENTER;
        avatarTwo = new MaskedImageView(this.context);
        avatarTwoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        avatarTwoParams.gravity = Gravity.CENTER;
        avatarThree = new MaskedImageView(this.context);
        avatarThreeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        avatarThreeParams.gravity = Gravity.CENTER;
        groupOne = new FrameLayout(this.context);
        groupOneParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        groupOneParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // This add order stacks the avatar at the bottom, the thumbnail above it and the like icon
        // on top, all centered in the group.
        groupOne.addView(avatarOne, avatarOneParams);
        groupOne.addView(thumbnailOne, thumbnailOneParams);
        groupOne.addView(likeIconOne, likeIconOneParams);
        groupTwo = new FrameLayout(this.context);
        groupTwoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        groupTwoParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        groupTwo.addView(avatarTwo, avatarTwoParams);
        groupTwo.addView(thumbnailTwo, thumbnailTwoParams);
        groupTwo.addView(likeIconTwo, likeIconTwoParams);
        groupThree = new FrameLayout(this.context);
        groupThreeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        groupThreeParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        groupThree.addView(avatarThree, avatarThreeParams);
        groupThree.addView(thumbnailThree, thumbnailThreeParams);
        groupThree.addView(likeIconThree, likeIconThreeParams);

        coverImage = new GifImageView(this.context);
        // Starting default icon; onItemShown replaces it by one chosen from the ad type unless a
        // cover image was loaded.
        coverImage.setBackgroundResource(ResourceUtil.getDrawableId(context,"venvy_iva_sdk_icon_baike"));
        coverImage.setOval(true);
        coverImageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        coverImageParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(coverImage, coverImageParams);

        titleView = new TextView(this.context);
        // Fake bold text on a single line at most 10 ems wide.
        titleView.getPaint().setFakeBoldText(true);
        titleView.setMaxEms(10);
        titleView.setLines(1);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(titleView, titleParams);

        // Two lines at most 14 ems wide, in nearly opaque white.
        subtitleView = new TextView(this.context);
        subtitleView.setLines(2);
        subtitleView.setMaxEms(14);
        subtitleView.setTextColor(Color.parseColor("#F0FFFFFF"));
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        subtitleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        subtitleParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(subtitleView, subtitleParams);

        moreButton = new ShadowedButton(this.context);
        moreButton.setCornerRadius(5);
        moreButton.setText("查看更多");
        moreButton.setLines(1);
        moreButton.setTextColor(Color.parseColor("#FFFFFF"));
        moreButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        moreButtonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        moreButtonParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(moreButton, moreButtonParams);

        // Plain like image that sits under likeButton in the same rectangle set by adjustLayout.
        likeIcon = new ImageView(this.context);
        likeIcon.setImageResource(ResourceUtil.getDrawableId(context,"venvy_iva_sdk_icon_like_bg"));
        likeIconParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        likeIconParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(likeIcon, likeIconParams);
        likeButton = new MaskedImageView(this.context);
        likeButtonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        likeButtonParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(likeButton, likeButtonParams);
        likeCountView = new TextView(this.context);
        likeCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        likeCountView.setVisibility(View.INVISIBLE);
        likeCountParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        likeCountParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentLayout.addView(likeCountView, likeCountParams);
        plusOneView = new TextView(this.context);
        plusOneView.setText("+1");
        plusOneView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        plusOneView.setVisibility(View.INVISIBLE);
        plusOneParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // With BOTTOM gravity, FrameLayout places this label from the bottom edge of
        // contentLayout.
        plusOneParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        contentLayout.addView(plusOneView, plusOneParams);

        bottomLayout = new FrameLayout(this.context);
        bottomLayout.setBackgroundColor(Color.parseColor("#2b2b2b"));
        bottomLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom of contentLayout; adjustLayout gives it the carousel's width and
        // left margin, so the bar lines up under the carousel.
        bottomLayoutParams.gravity = Gravity.BOTTOM;
        bottomLayoutParams.bottomMargin = 0;
        bottomLayout.setLayoutParams(bottomLayoutParams);
        contentLayout.addView(bottomLayout, bottomLayoutParams);

        // The loading layer is added first, so the content layer draws over it; the code always
        // shows just one of the two.
        rootLayout.addView(loadingLayout, loadingParams);
        rootLayout.addView(contentLayout, contentParams);
        this.setContentView(rootLayout, rootParams);
    }

    @Override
    public final void show() {
        super.show();
    }

    /**
     * Must run before onItemShown, because it sets height to a non-zero value and onItemShown is
     * skipped while height is 0. It switches to the loading layer, applies the scaled geometry,
     * shows the panel and posts message 0 to the handler after 3000 ms.
     */
    public final void adjustLayout() {
        height = DensityUtil.getScreenHeight(context);
        // Height of the design the layout is measured against is 375, so every size below is a
        // design value times this scale. For example, a screen 750 px high gives a scale of 2.0,
        // and the 215-wide root becomes 430 px.
        scale = height / 375f;
        // The content stays hidden behind the spinner until onItemShown reveals it.
        contentLayout.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);

        rootParams.width = (int) (215 * scale);
        rootLayout.setLayoutParams(rootParams);
        contentParams.width = (int) (215 * scale);
        contentLayout.setLayoutParams(contentParams);
        loadingParams.width = (int) (215 * scale);
        loadingLayout.setLayoutParams(loadingParams);
        // The theme color is read again on each call, so a change in ThemeColor applies from the
        // next adjustLayout; Color.parseColor throws IllegalArgumentException if the string cannot
        // be parsed.
        titleView.setTextColor(Color.parseColor(ThemeColor.getColor()));
        moreButton.setBaseColor(Color.parseColor(ThemeColor.getColor()));
        plusOneView.setTextColor(Color.parseColor(ThemeColor.getColor()));
        likeCountView.setTextColor(Color.parseColor(ThemeColor.getColor()));

        backgroundImage = new ImageView(context);
        // backgroundParams is the object the background view in contentLayout was added with, so
        // these values size that view; its height stays MATCH_PARENT.
        backgroundParams.width = (int) (200 * scale);
        backgroundParams.leftMargin = (int) (15 * scale);
        backgroundParams.topMargin = 0;
        backgroundImage.setLayoutParams(backgroundParams);

        // Carousel rectangle in design units: x 15 to 215, y 0 to 210, the same left edge and
        // width as the bottom bar.
        viewPagerParams.width = (int) (200 * scale);
        viewPagerParams.height = (int) (210 * scale);
        viewPagerParams.leftMargin = (int) (15 * scale);
        viewPagerParams.topMargin = 0;
        viewPager.setLayoutParams(viewPagerParams);

        // The cover at (0,195) with a size of 30 straddles the carousel's left edge at 15 and its
        // bottom edge at 210.
        coverImageParams.width = (int) (30 * scale);
        coverImageParams.height = (int) (30 * scale);
        coverImageParams.leftMargin = 0;
        coverImageParams.topMargin = (int) (195 * scale);
        coverImage.setLayoutParams(coverImageParams);

        // Title, subtitle and button form a column at x = 25: the title spans y 213 to 239, the
        // subtitle 240 to 285 and the button 290 to 325.
        titleParams.width = (int) (180 * scale);
        titleParams.height = (int) (26 * scale);
        titleParams.leftMargin = (int) (25 * scale);
        titleParams.topMargin = (int) (213 * scale);
        titleView.setLayoutParams(titleParams);

        subtitleParams.width = (int) (180 * scale);
        subtitleParams.height = (int) (45 * scale);
        subtitleParams.leftMargin = (int) (25 * scale);
        subtitleParams.topMargin = (int) (240 * scale);
        subtitleView.setLayoutParams(subtitleParams);

        moreButtonParams.width = (int) (100 * scale);
        moreButtonParams.height = (int) (35 * scale);
        moreButtonParams.leftMargin = (int) (25 * scale);
        moreButtonParams.topMargin = (int) (290 * scale);
        moreButton.setLayoutParams(moreButtonParams);

        // likeIcon and likeButton get the identical rectangle, x 135 to 170 and y 290 to 325, and
        // likeButton draws on top.
        likeIconParams.width = (int) (35 * scale);
        likeIconParams.height = (int) (35 * scale);
        likeIconParams.leftMargin = (int) (135 * scale);
        likeIconParams.topMargin = (int) (290 * scale);
        likeIcon.setLayoutParams(likeIconParams);

        likeButtonParams.width = (int) (35 * scale);
        likeButtonParams.height = (int) (35 * scale);
        likeButtonParams.leftMargin = (int) (135 * scale);
        likeButtonParams.topMargin = (int) (290 * scale);
        likeButton.setLayoutParams(likeButtonParams);

        // The count starts at x = 170, where the like button ends, and sits 10 units lower.
        likeCountParams.width = (int) (40 * scale);
        likeCountParams.height = (int) (35 * scale);
        likeCountParams.leftMargin = (int) (170 * scale);
        likeCountParams.topMargin = (int) (300 * scale);
        likeCountView.setLayoutParams(likeCountParams);

        plusOneParams.width = (int) (40 * scale);
        plusOneParams.height = (int) (35 * scale);
        plusOneParams.leftMargin = (int) (145 * scale);
        plusOneParams.topMargin = (int) (285 * scale);
        plusOneView.setLayoutParams(plusOneParams);

        // The bar is 40 units high, and its bottom margin of 0 keeps it flush with the bottom of
        // contentLayout.
        bottomLayoutParams.width = (int) (200 * scale);
        bottomLayoutParams.height = (int) (40 * scale);
        bottomLayoutParams.leftMargin = (int) (15 * scale);
        bottomLayout.setLayoutParams(bottomLayoutParams);
        // The panel is shown before the message is posted; onItemShown removes and reposts message
        // 0, so it replaces this pending message instead of adding a second one.
        super.show();
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * 加1动画
     */
    public final void playPlusOneAnimation() {
        AnimationSet animationSet;
        TranslateAnimation transAnim;
        AlphaAnimation alphaAnim;

        // These float arguments are absolute pixels, so the label rises 20 px whatever the scale;
        // on a 750-px-high screen it still moves 20 px, not 40.
        transAnim = new TranslateAnimation(0, 0, 0, -20);
        transAnim.setDuration(500);
        alphaAnim = new AlphaAnimation(1.0f, 0.3f);
        alphaAnim.setDuration(500);
        // true makes both animations share one interpolator, and both last 500 ms, so the rise and
        // the fade to 0.3 alpha end together.
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(transAnim);
        animationSet.addAnimation(alphaAnim);
        animationSet.setFillEnabled(true);

        // setAnimation only attaches the set to the view; unlike startAnimation, it does not
        // itself invalidate the view.
        plusOneView.setAnimation(animationSet);
    }

    @Override
    public final void hide() {
        // The panel is hidden first, and then the per-item state is reset so the next onItemShown
        // starts from an empty bottom bar, no pending message 0 and loaded false. With loaded
        // false, the next item's type default icon applies again.
        super.hide();
        likeCountView.setVisibility(View.INVISIBLE);
        handler.removeMessages(0);
        // A new list is assigned instead of clearing the old one, so a holder of the old reference
        // keeps its page views.
        pageViews = new ArrayList<>();
        // likeIcons is not cleared here; onItemShown clears it when the next item has images.
        avatarViews.clear();
        imageUrls.clear();
        bottomLayout.removeAllViews();
        loaded = false;
        // Further cleanup is deferred 500 ms by LikeResetRunnable.
        new Handler().postDelayed(new LikeResetRunnable(this), 500);
    }

    @Override
    public final void onNotice(String sessionKey) {
        super.onNotice(sessionKey);
        // Stored for the like flag lookup; it has to arrive before onItemShown for that lookup to
        // use this session.
        this.sessionKey = sessionKey;
    }

    /**
     * 加载封面图片
     *
     * @param url 图片地址
     */
    public final void setCoverImage(String url) {
        // CENTER_CROP fills the round 30-unit frame without distortion.
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverImage.setImageUrl(url);
        // Keeps onItemShown from replacing the background with the type default icon until hide
        // resets this flag.
        loaded = true;
    }

    /**
     * Fills the card from the item in a fixed order: default cover, titles and subtitles, link
     * URLs, carousel and thumbnails, tracking pings, click listeners, vote counts and like state,
     * then it reveals the content. If adjustLayout has not run yet, the call has no effect and the
     * card stays on the loading layer.
     */
    @Override
    public final void onItemShown(AdItem item, int adType) {
        if (height != 0) {
            if (!loaded) {
                //按类型显示默认图标
                switch (adType) {
                    case 101:
                        coverImage.setBackgroundResource(ResourceUtil.getDrawableId(context,"venvy_iva_sdk_icon_figure"));
                        break;
                    case 102:
                        coverImage.setBackgroundResource(ResourceUtil.getDrawableId(context,"venvy_iva_sdk_icon_site"));
                        break;
                    case 103:
                        coverImage.setBackgroundResource(ResourceUtil.getDrawableId(context,"venvy_iva_sdk_icon_googs"));
                }
            }
            //暂存标题
            titles = new ArrayList<>();
            subtitles = new ArrayList<>();
            mTagId = item.getId();
            if (!TextUtils.isEmpty(item.getTitle())) {
                titleView.setText(item.getTitle());
                titles.add(item.getTitle());
            }
            if (!TextUtils.isEmpty(item.getTitleTwo())) {
                titles.add(item.getTitleTwo());
            }
            if (!TextUtils.isEmpty(item.getTitleThree())) {
                titles.add(item.getTitleThree());
            }
            //获取链接集合
            List<LinkInfo> linkInfoList = item.getLinks();
            //获取链接地址集合
            itemUrls = new ArrayList<>();
            if (linkInfoList != null) {
                for (LinkInfo linkInfo : linkInfoList) {
                    itemUrls.add(linkInfo.getUrl());
                }
            }
            //获取第一个链接
            if (linkInfoList != null && linkInfoList.size() > 0) {
                firstItemUrl = linkInfoList.get(0).getUrl();
            }
            //保存第二行数据
            if (!TextUtils.isEmpty(item.getSubtitle())) {
                subtitleView.setText(item.getSubtitle());
                subtitles.add(item.getSubtitle());
            }
            if (!TextUtils.isEmpty(item.getSubtitleTwo())) {
                subtitles.add(item.getSubtitleTwo());
            }
            if (!TextUtils.isEmpty(item.getSubtitleThree())) {
                subtitles.add(item.getSubtitleThree());
            }

            // 轮播图数据
            List<AdImage> images = item.getImages();
            // Images are read in pairs, at most three pairs, and a pair is used only when it is
            // complete. The even index of a pair goes to the carousel and the odd index to the
            // thumbnails. With 5 images, pages come from 0 and 2, thumbnails from 1 and 3, and
            // image 4 is ignored; with 1 image, neither list gets anything. Empty URLs are
            // skipped, so the two lists can differ in length.
            if (images != null && images.size() > 0) {
                // The slot lists and the bar are rebuilt from scratch; when the item has no
                // images, this whole block is skipped and they stay as they were.
                bottomLayout.removeAllViews();
                likeIcons.clear();
                avatarViews.clear();
                imageUrls.clear();
                String temp = null;
                List<String> pageUrls = new ArrayList<>();
                if (images.size() >= 2) {
                    temp = images.get(0).getUrl();
                    if (!TextUtils.isEmpty(temp) && temp != null) {
                        pageUrls.add(temp);
                    }
                    temp = images.get(1).getUrl();
                    if (!TextUtils.isEmpty(temp) && temp != null) {
                        imageUrls.add(temp);
                    }
                }
                if (images.size() >= 4) {
                    temp = images.get(2).getUrl();
                    if (!TextUtils.isEmpty(temp) && temp != null) {
                        pageUrls.add(temp);
                    }
                    temp = images.get(3).getUrl();
                    if (!TextUtils.isEmpty(temp) && temp != null) {
                        imageUrls.add(temp);
                    }
                }
                if (images.size() >= 6) {
                    temp = images.get(4).getUrl();
                    if (!TextUtils.isEmpty(temp) && temp != null) {
                        pageUrls.add(temp);
                    }
                    temp = images.get(5).getUrl();
                    if (!TextUtils.isEmpty(temp) && temp != null) {
                        imageUrls.add(temp);
                    }
                }
                // With two thumbnails and three links whose middle URL is null, the third link's
                // URL is copied into index 1 so that index holds a URL; index 2 keeps its value
                // too.
                if ((imageUrls.size() == 2) && (itemUrls.size() == 3) && (itemUrls.get(1) == null)) {
                    itemUrls.set(1, itemUrls.get(2));
                }
                //合并头像蒙板
                Drawable formatDrawable = context.getResources().getDrawable(ResourceUtil.getDrawableId(context,"venvy_iva_sdk_mixed_circle"));
                BitmapDrawable printExceptionDrawable = (BitmapDrawable) formatDrawable;
                Bitmap mixedCircle = printExceptionDrawable.getBitmap();
                //根据头像个数适配布局
                if (imageUrls.size() == 1) {
                    likeIconOneParams.width = (int) (24 * scale);
                    likeIconOneParams.height = (int) (24 * scale);
                    thumbnailOneParams.width = (int) (24 * scale);
                    thumbnailOneParams.height = (int) (24 * scale);
                    avatarOneParams.width = (int) (26 * scale);
                    avatarOneParams.height = (int) (26 * scale);
                    groupOneParams.width = (int) (26 * scale);
                    groupOneParams.height = (int) (26 * scale);
                    groupOneParams.leftMargin = (int) (85 * scale);
                    avatarViews.add(avatarOne);
                    bottomLayout.addView(groupOne, groupOneParams);
                    thumbnailOne.setImageUrl(imageUrls.get(0));
                    avatarOne.composeMask(mixedCircle, ThemeColor.getColor());
                    avatarOne.setVisibility(View.VISIBLE);
                    // The first slot starts with its avatar visible and its like icon hidden; in
                    // the other branches, slots two and three start the opposite way. likeIcons
                    // and avatarViews receive the slot views in imageUrls order.
                    likeIconOne.setVisibility(View.INVISIBLE);
                    likeIcons.add(likeIconOne);
                    likeIconOne.setImageResource(ResourceUtil.getDrawableId(context,"venvy_iva_sdk_icon_like_bg"));
                } else if (imageUrls.size() == 2) {
                    likeIconOneParams.width = (int) (24 * scale);
                    likeIconOneParams.height = (int) (24 * scale);
                    likeIconOne.setVisibility(View.INVISIBLE);
                    likeIconOne.setImageResource(ResourceUtil.getDrawableId(context,"venvy_iva_sdk_icon_like_bg"));
                    likeIcons.add(likeIconOne);
                    thumbnailOneParams.width = (int) (24 * scale);
                    thumbnailOneParams.height = (int) (24 * scale);
                    avatarOneParams.width = (int) (26 * scale);
                    avatarOneParams.height = (int) (26 * scale);
                    groupOneParams.width = (int) (26 * scale);
                    groupOneParams.height = (int) (26 * scale);
                    groupOneParams.leftMargin = (int) (55 * scale);
                    avatarViews.add(avatarOne);
                    bottomLayout.addView(groupOne, groupOneParams);
                    thumbnailOne.setImageUrl(imageUrls.get(0));
                    avatarOne.composeMask(mixedCircle, ThemeColor.getColor());
                    avatarOne.setVisibility(View.VISIBLE);
                    likeIconTwoParams.width = (int) (24 * scale);
                    likeIconTwoParams.height = (int) (24 * scale);
                    likeIconTwo.setVisibility(View.VISIBLE);
                    likeIconTwo.setImageResource(ResourceUtil.getDrawableId(context,"venvy_iva_sdk_icon_like_bg"));
                    likeIcons.add(likeIconTwo);
                    thumbnailTwoParams.width = (int) (24 * scale);
                    thumbnailTwoParams.height = (int) (24 * scale);
                    avatarTwoParams.width = (int) (26 * scale);
                    avatarTwoParams.height = (int) (26 * scale);
                    groupTwoParams.width = (int) (26 * scale);
                    groupTwoParams.height = (int) (26 * scale);
                    groupTwoParams.leftMargin = (int) (115 * scale);
                    avatarViews.add(avatarTwo);
                    bottomLayout.addView(groupTwo, groupTwoParams);
                    thumbnailTwo.setImageUrl(imageUrls.get(1));
                    avatarTwo.composeMask(mixedCircle, ThemeColor.getColor());
                    avatarTwo.setVisibility(View.INVISIBLE);
                } else if (imageUrls.size() == 3) {
                    likeIconOneParams.width = (int) (24 * scale);
                    likeIconOneParams.height = (int) (24 * scale);
                    likeIconOne.setVisibility(View.INVISIBLE);
                    likeIconOne.setImageResource(ResourceUtil.getDrawableId(context,"venvy_iva_sdk_icon_like_bg"));
                    likeIcons.add(likeIconOne);
                    thumbnailOneParams.width = (int) (24 * scale);
                    thumbnailOneParams.height = (int) (24 * scale);
                    avatarOneParams.width = (int) (26 * scale);
                    avatarOneParams.height = (int) (26 * scale);
                    groupOneParams.width = (int) (26 * scale);
                    groupOneParams.height = (int) (26 * scale);
                    groupOneParams.leftMargin = (int) (35 * scale);
                    avatarViews.add(avatarOne);
                    bottomLayout.addView(groupOne, groupOneParams);
                    thumbnailOne.setImageUrl(imageUrls.get(0));
                    avatarOne.composeMask(mixedCircle, ThemeColor.getColor());
                    avatarOne.setVisibility(View.VISIBLE);
                    likeIconTwoParams.width = (int) (24 * scale);
                    likeIconTwoParams.height = (int) (24 * scale);
                    likeIconTwo.setVisibility(View.VISIBLE);
                    likeIconTwo.setImageResource(ResourceUtil.getDrawableId(context,"venvy_iva_sdk_icon_like_bg"));
                    likeIcons.add(likeIconTwo);
                    thumbnailTwoParams.width = (int) (24 * scale);
                    thumbnailTwoParams.height = (int) (24 * scale);
                    avatarTwoParams.width = (int) (26 * scale);
                    avatarTwoParams.height = (int) (26 * scale);
                    groupTwoParams.width = (int) (26 * scale);
                    groupTwoParams.height = (int) (26 * scale);
                    groupTwoParams.leftMargin = (int) (85 * scale);
                    avatarViews.add(avatarTwo);
                    bottomLayout.addView(groupTwo, groupTwoParams);
                    thumbnailTwo.setImageUrl(imageUrls.get(1));
                    avatarTwo.composeMask(mixedCircle, ThemeColor.getColor());
                    avatarTwo.setVisibility(View.INVISIBLE);
                    likeIconThreeParams.width = (int) (24 * scale);
                    likeIconThreeParams.height = (int) (24 * scale);
                    likeIconThree.setVisibility(View.VISIBLE);
                    likeIconThree.setImageResource(ResourceUtil.getDrawableId(context,"venvy_iva_sdk_icon_like_bg"));
                    likeIcons.add(likeIconThree);
                    thumbnailThreeParams.width = (int) (24 * scale);
                    thumbnailThreeParams.height = (int) (24 * scale);
                    avatarThreeParams.width = (int) (26 * scale);
                    avatarThreeParams.height = (int) (26 * scale);
                    groupThreeParams.width = (int) (26 * scale);
                    groupThreeParams.height = (int) (26 * scale);
                    groupThreeParams.leftMargin = (int) (135 * scale);
                    avatarViews.add(avatarThree);
                    bottomLayout.addView(groupThree, groupThreeParams);
                    thumbnailThree.setImageUrl(imageUrls.get(2));
                    avatarThree.composeMask(mixedCircle, ThemeColor.getColor());
                    avatarThree.setVisibility(View.INVISIBLE);
                }
                // The page change listener is given this view, and it is set again on each item
                // with images.
                viewPager.setOnPageChangeListener(new PagerChangeListener(this));
                bottomLayout.setVisibility(View.VISIBLE);
                // 轮播图
                pageViews = new ArrayList<>();
                for (String url : pageUrls) {
                    GifImageView pageImage = new GifImageView(context);
                    pageImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    pageImage.setImageUrl(url);
                    pageViews.add(pageImage);
                }
                ViewPagerAdapter adapter = new ViewPagerAdapter(pageViews);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(0);
                // Only image index 1 is pinged: each of its primary and secondary tracker URLs
                // that is non-empty is requested on its own new thread, and this runs on every
                // onItemShown of an item with images.
                if (images.size() >= 2) {
                    if (images.get(1).getPrimaryTracker() != null && !images.get(1).getPrimaryTracker().getUrl().equals("")) {
                        UrlPingRunnable urlPingStartRunnable = new UrlPingRunnable(this, images.get(1).getPrimaryTracker().getUrl());
                        new Thread(urlPingStartRunnable).start();
                    }
                    if (images.get(1).getSecondaryTracker() != null && !images.get(1).getSecondaryTracker().getUrl().equals("")) {
                        UrlPingRunnable urlPingStartRunnable = new UrlPingRunnable(this, images.get(1).getSecondaryTracker().getUrl());
                        new Thread(urlPingStartRunnable).start();
                    }
                }
            }
            // These click listeners are attached on every call, even when the item has no images;
            // each one gets this view.
            thumbnailOne.setOnClickListener(new FirstPageClickListener(this));
            thumbnailTwo.setOnClickListener(new SecondPageClickListener(this));
            thumbnailThree.setOnClickListener(new ThirdPageClickListener(this));
            moreButton.setOnClickListener(new LinkClickListener2(this));
            // 点赞按钮数据
            List<VoteOption> voteOptionList = item.getVoteOptions();
            // counts has one slot per option. A count that cannot be parsed stays 0, so "12" and
            // "x" give [12, 0]. An item without options leaves counts, itemIds and firstItemId
            // from the previous item.
            if (voteOptionList != null && voteOptionList.size() > 0) {
                counts = new int[voteOptionList.size()];
                itemIds = new ArrayList<>();
                for (int i = 0; i < voteOptionList.size(); i++) {
                    //获取点赞id集合
                    itemIds.add(voteOptionList.get(i).getId());
                    try {
                        //获取点赞指标集合
                        counts[i] = Integer.parseInt(voteOptionList.get(i).getCount());
                    } catch (Exception e) {
                    }
                }
                //获取点赞Id
                firstItemId = voteOptionList.get(0).getId();
            }
            // 判断是否已经点赞
            boolean isLike = PrefsHelper.getBoolean(mContext, sessionKey, mTagId + 0);
            // Both branches use the same like bitmap: when liked, it is tinted with the theme
            // color, the count of option 0 is shown and the button is disabled. When not liked,
            // the bitmap is shown plain and the button is enabled with a listener.
            if (isLike) {
                likeCountView.setText(String.valueOf(counts[0]));
                likeCountView.setVisibility(View.VISIBLE);
                likeButton.setEnabled(false);
                Drawable formatDrawable = context.getResources().getDrawable(ResourceUtil.getDrawableId(context,"venvy_iva_sdk_icon_like"));
                BitmapDrawable printExceptionDrawable = (BitmapDrawable) formatDrawable;
                Bitmap mixedLike = printExceptionDrawable.getBitmap();
                likeButton.composeMask(mixedLike, ThemeColor.getColor());
            } else {
                likeCountView.setVisibility(View.INVISIBLE);
                Drawable formatDrawable = context.getResources().getDrawable(ResourceUtil.getDrawableId(context,"venvy_iva_sdk_icon_like"));
                BitmapDrawable printExceptionDrawable = (BitmapDrawable) formatDrawable;
                Bitmap mixedLike = printExceptionDrawable.getBitmap();
                likeButton.showBitmap(mixedLike);
                likeButton.setEnabled(true);
                likeButton.setOnClickListener(new LikeClickListener(this));
            }
            // Undoes the loading state that adjustLayout set.
            contentLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.INVISIBLE);
            // Removing first leaves one pending message 0, and the 3000 ms delay now counts from
            // the moment the item is shown.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    }
}
