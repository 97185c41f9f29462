/*
 * Builds and fills a slide-in card made of an image carousel with dot indicators, a round icon, a
 * title, a subtitle, a button and a like control with count and "+1" labels. The constructor
 * creates every child once, inside a loading layer and a content layer. applyScale then sizes and
 * places the children from the screen height, shows the loading layer, calls the base show and
 * queues CarouselHandler's first tick. showItem fills the views from an AdItem and swaps loading
 * for content, but only once applyScale has set height. hide stops the carousel, drops pages and
 * dots, and has ReloadIconRunnable reset the icon 500 ms later.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.model.ad.AdImage;
import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.model.ad.LinkInfo;
import cn.com.zalrivik.venvy.model.tag.VoteOption;
import cn.com.zalrivik.venvy.parser.AnimationHelper;
import cn.com.zalrivik.venvy.parser.DensityUtil;
import cn.com.zalrivik.venvy.parser.PrefsHelper;
import cn.com.zalrivik.venvy.parser.ResourceUtil;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

import java.util.ArrayList;
import java.util.List;

public final class BaikeCardView
  extends SlidePanelView
{
  Context context;
  /**
   * Carousel pages; CarouselHandler reads its size to decide whether to keep rotating, so both
   * showItem and hide replace it.
   */
  ArrayList<View> pageViews = new ArrayList();
  private FrameLayout root;
  private RelativeLayout.LayoutParams rootParams;
  private FrameLayout contentLayout;
  private FrameLayout.LayoutParams contentParams;
  private FrameLayout loadingLayout;
  private FrameLayout.LayoutParams loadingParams;
  private ImageView loadingImage;
  private FrameLayout.LayoutParams loadingImageParams;
  private ImageView backgroundImage;
  private FrameLayout.LayoutParams backgroundParams;
  ViewPager imagePager;
  private FrameLayout.LayoutParams pagerParams;
  /**
   * One indicator per page, kept in step with the children of dotsLayout.
   */
  ArrayList<ImageView> dots = new ArrayList();
  private ViewGroup dotsLayout;
  private FrameLayout.LayoutParams dotsParams;
  GifImageView baikeImage;
  private FrameLayout.LayoutParams baikeParams;
  private TextView titleView;
  private FrameLayout.LayoutParams titleParams;
  private TextView subtitleView;
  private FrameLayout.LayoutParams subtitleParams;
  TextView countView;
  private FrameLayout.LayoutParams countParams;
  TextView plusOneView;
  private FrameLayout.LayoutParams plusOneParams;
  private ShadowedButton moreButton;
  private FrameLayout.LayoutParams moreParams;
  MaskedImageView likeButton;
  private FrameLayout.LayoutParams likeParams;
  private ImageView likeBackground;
  private FrameLayout.LayoutParams likeBackgroundParams;
  /**
   * URL of the first link of the shown item; when a later item has no links the earlier value
   * stays.
   */
  String jumpUrl = null;
  String likeOptionId = null;
  /**
   * Screen height divided by 375, set by applyScale; every size and margin there is multiplied by
   * it.
   */
  private float scale = 1.0F;
  /**
   * Zero until applyScale runs; showItem does nothing while it is zero.
   */
  private float height = 0.0F;
  /**
   * Vote count parsed in showItem; left unchanged when the text is not a number.
   */
  int likeCount = 0;
  /**
   * Set by onNotice and passed with mTagId to PrefsHelper.getBoolean in showItem to look up
   * whether this item was already liked.
   */
  String cardKey = null;
  String mTagId = null;
  /**
   * Message 0 on this handler advances imagePager every 3000 ms through CarouselHandler.
   */
  final Handler scrollHandler = new CarouselHandler(this);
  
  public BaikeCardView(Context context)
  {
    super(context);
    this.context = context;
    this.root = new FrameLayout(this.context);
    // The widths given here are placeholders; applyScale replaces them with scaled values.
    this.rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    this.contentLayout = new FrameLayout(this.context);
    this.contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
    this.loadingLayout = new FrameLayout(this.context);
    this.loadingParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
    this.loadingImage = new ImageView(this.context);
    this.loadingImage.setBackgroundResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_loading_rotate_anim_img"));
    this.loadingImageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    this.loadingImageParams.gravity = Gravity.CENTER;
    this.loadingLayout.addView(this.loadingImage, this.loadingImageParams);
    RotateAnimation rotateAnimation = AnimationHelper.createRotateAnimation();
    // The spinner starts rotating at construction; from then on only the visibility of
    // loadingLayout shows or hides it.
    this.loadingImage.startAnimation(rotateAnimation);
    this.backgroundImage = new ImageView(this.context);
    this.backgroundImage.setBackgroundColor(Color.parseColor("#333333"));
    this.backgroundParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
    // With top-left gravity the margins set in applyScale act as absolute offsets.
    this.backgroundParams.gravity = Gravity.TOP | Gravity.LEFT;
    // A FrameLayout draws later children above earlier ones, so the background added first sits
    // under every other view.
    this.contentLayout.addView(this.backgroundImage, this.backgroundParams);
    this.imagePager = new ViewPager(this.context);
    this.pagerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    this.pagerParams.gravity = Gravity.TOP | Gravity.LEFT;
    this.contentLayout.addView(this.imagePager, this.pagerParams);
    this.dotsLayout = new FrameLayout(this.context);
    this.dotsParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
    this.dotsParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    this.contentLayout.addView(this.dotsLayout, this.dotsParams);
    this.baikeImage = new GifImageView(this.context);
    this.baikeImage.setBackgroundResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_baike"));
    this.baikeImage.setOval(true);
    this.baikeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    this.baikeParams.gravity = Gravity.TOP | Gravity.LEFT;
    this.contentLayout.addView(this.baikeImage, this.baikeParams);
    this.titleView = new TextView(this.context);
    this.titleView.getPaint().setFakeBoldText(true);
    this.titleView.setMaxEms(10);
    this.titleView.setLines(1);
    this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
    this.titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    this.titleParams.gravity = Gravity.TOP | Gravity.LEFT;
    this.contentLayout.addView(this.titleView, this.titleParams);
    this.subtitleView = new TextView(this.context);
    this.subtitleView.setLines(2);
    this.subtitleView.setMaxEms(12);
    this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
    this.subtitleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    this.subtitleParams.gravity = Gravity.TOP | Gravity.LEFT;
    this.contentLayout.addView(this.subtitleView, this.subtitleParams);
    this.moreButton = new ShadowedButton(this.context);
    this.moreButton.setCornerRadius(5);
    this.moreButton.setText("查看更多");
    this.moreButton.setLines(1);
    this.moreButton.setTextColor(Color.parseColor("#FFFFFF"));
    this.moreButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
    this.moreParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    this.moreParams.gravity = Gravity.TOP | Gravity.LEFT;
    this.contentLayout.addView(this.moreButton, this.moreParams);
    this.likeBackground = new ImageView(this.context);
    this.likeBackground.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_like_bg"));
    this.likeBackgroundParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    this.likeBackgroundParams.gravity = Gravity.TOP | Gravity.LEFT;
    this.contentLayout.addView(this.likeBackground, this.likeBackgroundParams);
    this.likeButton = new MaskedImageView(this.context);
    this.likeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    this.likeParams.gravity = Gravity.TOP | Gravity.LEFT;
    this.contentLayout.addView(this.likeButton, this.likeParams);
    this.countView = new TextView(this.context);
    this.countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
    // Stays invisible until the item is liked.
    this.countView.setVisibility(View.INVISIBLE);
    this.countParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    this.countParams.gravity = Gravity.TOP | Gravity.LEFT;
    this.contentLayout.addView(this.countView, this.countParams);
    this.plusOneView = new TextView(this.context);
    this.plusOneView.setText("+1");
    this.plusOneView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
    this.plusOneView.setVisibility(View.INVISIBLE);
    this.plusOneParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    this.plusOneParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
    this.contentLayout.addView(this.plusOneView, this.plusOneParams);
    // loadingLayout goes in first, so contentLayout draws above it; applyScale and showItem toggle
    // their visibility to switch between spinner and content.
    this.root.addView(this.loadingLayout, this.loadingParams);
    this.root.addView(this.contentLayout, this.contentParams);
    setContentView(this.root, this.rootParams);
  }
  
  @Override
  public final void show()
  {
    super.show();
  }
  
  /**
   * Lays out the card for the current screen. scale = screenHeight / 375, so on a 750-pixel-high
   * screen scale is 2 and the base width of 215 becomes 430 pixels. The (int) casts truncate, so
   * with scale 1.5 the 215 width becomes 322 rather than 322.5.
   */
  public final void applyScale()
  {
    float screenHeight = DensityUtil.getScreenHeight(this.context);
    this.height = screenHeight;
    this.scale = (screenHeight / 375.0F);
    // Shows the spinner until showItem has filled the content and swaps the two back.
    this.contentLayout.setVisibility(View.INVISIBLE);
    this.loadingLayout.setVisibility(View.VISIBLE);
    this.rootParams.width = ((int)(215.0F * this.scale));
    this.root.setLayoutParams(this.rootParams);
    this.contentParams.width = ((int)(215.0F * this.scale));
    this.contentLayout.setLayoutParams(this.contentParams);
    this.loadingParams.width = ((int)(215.0F * this.scale));
    this.loadingLayout.setLayoutParams(this.loadingParams);
    // The theme color is read again on every call, so a changed theme shows the next time the card
    // is scaled.
    this.titleView.setTextColor(Color.parseColor(ThemeColor.getColor()));
    this.moreButton.setBaseColor(Color.parseColor(ThemeColor.getColor()));
    this.plusOneView.setTextColor(Color.parseColor(ThemeColor.getColor()));
    this.countView.setTextColor(Color.parseColor(ThemeColor.getColor()));
    this.backgroundImage = new ImageView(this.context);
    this.backgroundParams.width = ((int)(200.0F * this.scale));
    this.backgroundParams.leftMargin = ((int)(15.0F * this.scale));
    this.backgroundParams.topMargin = 0;
    this.backgroundImage.setLayoutParams(this.backgroundParams);
    this.pagerParams.width = ((int)(200.0F * this.scale));
    // The pager is 200 by 210 base units, for example 400 by 420 pixels at scale 2.
    this.pagerParams.height = ((int)(210.0F * this.scale));
    this.pagerParams.leftMargin = ((int)(15.0F * this.scale));
    this.pagerParams.topMargin = 0;
    this.imagePager.setLayoutParams(this.pagerParams);
    // The dots start 190 units down, over the lower edge of the 210-unit pager.
    this.dotsParams.topMargin = ((int)(190.0F * this.scale));
    this.dotsLayout.setLayoutParams(this.dotsParams);
    this.baikeParams.width = ((int)(30.0F * this.scale));
    this.baikeParams.height = ((int)(30.0F * this.scale));
    this.baikeParams.leftMargin = 0;
    // The 30-unit icon spans 195 to 225 units down at the left edge, so it straddles the bottom of
    // the pager.
    this.baikeParams.topMargin = ((int)(195.0F * this.scale));
    this.baikeImage.setLayoutParams(this.baikeParams);
    this.titleParams.width = ((int)(180.0F * this.scale));
    this.titleParams.height = ((int)(28.0F * this.scale));
    this.titleParams.leftMargin = ((int)(25.0F * this.scale));
    this.titleParams.topMargin = ((int)(220.0F * this.scale));
    this.titleView.setLayoutParams(this.titleParams);
    this.subtitleParams.width = ((int)(180.0F * this.scale));
    this.subtitleParams.height = ((int)(35.0F * this.scale));
    this.subtitleParams.leftMargin = ((int)(25.0F * this.scale));
    this.subtitleParams.topMargin = ((int)(250.0F * this.scale));
    this.subtitleView.setLayoutParams(this.subtitleParams);
    this.moreParams.width = ((int)(100.0F * this.scale));
    this.moreParams.height = ((int)(35.0F * this.scale));
    this.moreParams.leftMargin = ((int)(25.0F * this.scale));
    this.moreParams.topMargin = ((int)(320.0F * this.scale));
    this.moreButton.setLayoutParams(this.moreParams);
    // likeBackground and likeButton share one box; likeButton, added later, is drawn over it.
    this.likeBackgroundParams.width = ((int)(35.0F * this.scale));
    this.likeBackgroundParams.height = ((int)(35.0F * this.scale));
    this.likeBackgroundParams.leftMargin = ((int)(135.0F * this.scale));
    this.likeBackgroundParams.topMargin = ((int)(320.0F * this.scale));
    this.likeBackground.setLayoutParams(this.likeBackgroundParams);
    this.likeParams.width = ((int)(35.0F * this.scale));
    this.likeParams.height = ((int)(35.0F * this.scale));
    this.likeParams.leftMargin = ((int)(135.0F * this.scale));
    this.likeParams.topMargin = ((int)(320.0F * this.scale));
    this.likeButton.setLayoutParams(this.likeParams);
    this.countParams.width = ((int)(40.0F * this.scale));
    this.countParams.height = ((int)(35.0F * this.scale));
    // The count sits just right of the like box, which ends at 135 + 35 = 170 units.
    this.countParams.leftMargin = ((int)(170.0F * this.scale));
    this.countParams.topMargin = ((int)(330.0F * this.scale));
    this.countView.setLayoutParams(this.countParams);
    this.plusOneParams.width = ((int)(40.0F * this.scale));
    this.plusOneParams.height = ((int)(35.0F * this.scale));
    this.plusOneParams.leftMargin = ((int)(145.0F * this.scale));
    this.plusOneParams.topMargin = ((int)(315.0F * this.scale));
    this.plusOneView.setLayoutParams(this.plusOneParams);
    // The base show runs only after every layout change above has been applied.
    super.show();
    // The first tick fires after 3000 ms; CarouselHandler advances the pager and queues another
    // tick only if pageViews then holds more than one page.
    this.scrollHandler.sendEmptyMessageDelayed(0, 3000L);
  }
  
  /**
   * Floats the "+1" label 40 pixels up while fading it to 30% opacity, both over 500 ms;
   * AnimationSet(true) makes the two parts share one interpolator.
   */
  public final void playPlusOneAnimation()
  {
    Animation translateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -40.0F);
    translateAnimation.setDuration(500L);
    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.3F);
    alphaAnimation.setDuration(500L);
    AnimationSet animationSet = new AnimationSet(true);
    animationSet.addAnimation(translateAnimation);
    animationSet.addAnimation(alphaAnimation);
    animationSet.setFillEnabled(true);
    this.plusOneView.setAnimation(animationSet);
  }
  
  @Override
  public final void hide()
  {
    super.hide();
    // Hides the count again, so the next item shows it only through the liked branch of showItem
    // or a new like.
    this.countView.setVisibility(View.INVISIBLE);
    // Cancels the queued carousel tick; the empty pageViews set next would also end the loop,
    // because CarouselHandler needs more than one page.
    this.scrollHandler.removeMessages(0);
    this.pageViews = new ArrayList();
    this.dotsLayout.removeAllViews();
    this.dots.clear();
    // After 500 ms the icon's background is set back to the resource the constructor used.
    new Handler().postDelayed(new ReloadIconRunnable(this), 500L);
  }
  
  @Override
  public final void onNotice(String cardKey)
  {
    super.onNotice(cardKey);
    // Kept for the liked-state lookup in the next showItem.
    this.cardKey = cardKey;
  }
  
  public final void showBaikeImage(String url)
  {
    // CENTER_CROP scales the image to fill the icon's box and crops the overflow.
    this.baikeImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    this.baikeImage.setImageUrl(url);
  }
  
  @Override
  public final void showItem(AdItem item)
  {
    // Calls made before applyScale are dropped entirely, so the caller must scale first.
    if (this.height != 0.0F)
    {
      this.mTagId = item.getId();
      // An empty title or subtitle leaves the previous text in place.
      if (!TextUtils.isEmpty(item.getTitle())) {
        this.titleView.setText(item.getTitle());
      }
      List<LinkInfo> links;
      // Only the URL of the first link is kept.
      if (((links = item.getLinks()) != null) && (links.size() > 0)) {
        this.jumpUrl = links.get(0).getUrl();
      }
      if (!TextUtils.isEmpty(item.getSubtitle())) {
        this.subtitleView.setText(item.getSubtitle());
      }
      List<AdImage> images;
      if (((images = item.getImages()) != null) && (images.size() > 0))
      {
        // Two or more images build a rotating carousel with dots; exactly one image builds a
        // single page with no dots.
        if (images.size() >= 2)
        {
          // Only the second image's trackers are used. Each one with a non-null tracker and a
          // non-empty URL is handed to a UrlPingRunnable2 on a thread of its own, so the UI thread
          // does not wait.
          if ((images.get(1).getPrimaryTracker() != null) && (!images.get(1).getPrimaryTracker().getUrl().equals(""))) {
            new Thread(new UrlPingRunnable2(this, images.get(1).getPrimaryTracker().getUrl())).start();
          }
          if ((images.get(1).getSecondaryTracker() != null) && (!images.get(1).getSecondaryTracker().getUrl().equals(""))) {
            new Thread(new UrlPingRunnable2(this, images.get(1).getSecondaryTracker().getUrl())).start();
          }
          this.dotsLayout.setVisibility(View.VISIBLE);
          this.pageViews = new ArrayList();
          // Each image becomes a FIT_XY page that stretches to the pager's box, and each page gets
          // its own BaseLinkClickListener.
          for (AdImage image : images)
          {
            GifImageView pageView = new GifImageView(this.context);
            pageView.setScaleType(ImageView.ScaleType.FIT_XY);
            pageView.setImageUrl(image.getUrl());
            pageView.setOnClickListener(new BaseLinkClickListener(this));
            this.pageViews.add(pageView);
          }
          this.dotsLayout.removeAllViews();
          this.dots.clear();
          int i = 0;
          while (i < this.pageViews.size())
          {
            ImageView dot = new ImageView(this.context);
            FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(20, 20);
            // Dots are 20 by 20 pixels set 40 apart and are not multiplied by scale; with three
            // pages the left margins are 0, 40 and 80.
            dotParams.leftMargin = (i * 40);
            this.dots.add(dot);
            // The first dot starts focused, matching setCurrentItem(0) below.
            if (i == 0) {
              this.dots.get(i).setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_baike_focus"));
            } else {
              this.dots.get(i).setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_baike_unfocus"));
            }
            this.dotsLayout.addView(this.dots.get(i), dotParams);
            i += 1;
          }
          // A new adapter is built from the fresh list on every call, which resets the pager's
          // pages.
          ViewPagerAdapter adapter = new ViewPagerAdapter(this.pageViews);
          this.imagePager.setAdapter(adapter);
          this.imagePager.setCurrentItem(0);
        }
        else
        {
          // A single image needs no rotation, so the queued tick is cancelled and the dots are
          // hidden.
          this.scrollHandler.removeMessages(0);
          this.dotsLayout.setVisibility(View.INVISIBLE);
          this.pageViews = new ArrayList();
          GifImageView pageView = new GifImageView(this.context);
          pageView.setScaleType(ImageView.ScaleType.FIT_XY);
          pageView.setImageUrl(images.get(0).getUrl());
          // The lone page gets a SecondLinkClickListener instead of the carousel's listener.
          pageView.setOnClickListener(new SecondLinkClickListener(this));
          this.pageViews.add(pageView);
          this.dotsLayout.removeAllViews();
          this.dots.clear();
          ViewPagerAdapter adapter = new ViewPagerAdapter(this.pageViews);
          this.imagePager.setAdapter(adapter);
          this.imagePager.setCurrentItem(0);
        }
        // The listener is replaced on every call.
        this.imagePager.setOnPageChangeListener(new IndicatorPageChangeListener(this));
      }
      // The button gets a new listener for every item, even one without images.
      this.moreButton.setOnClickListener(new ThirdLinkClickListener(this));
      List<VoteOption> options;
      // Only the first vote option is used; its id and count feed the like control.
      if (((options = item.getVoteOptions()) != null) && (options.size() > 0))
      {
        this.likeOptionId = options.get(0).getId();
        try
        {
          // A count that is not a number is swallowed, leaving likeCount at its previous value.
          this.likeCount = Integer.parseInt(options.get(0).getCount());
        }
        catch (Exception e) {}
      }
      // Already liked: show the count, disable the button and pass the like icon to composeMask
      // with the theme color. Otherwise show the plain icon and attach LikeClickListener4.
      if (PrefsHelper.getBoolean(this.mContext, this.cardKey, this.mTagId))
      {
        this.countView.setText(this.likeCount + "");
        this.countView.setVisibility(View.VISIBLE);
        this.likeButton.setEnabled(false);
        // The cast requires the like resource to load as a BitmapDrawable, or a ClassCastException
        // is thrown.
        Bitmap bitmap = ((BitmapDrawable)this.context.getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_like"))).getBitmap();
        this.likeButton.composeMask(bitmap, ThemeColor.getColor());
      }
      else
      {
        Bitmap bitmap = ((BitmapDrawable)this.context.getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_like"))).getBitmap();
        this.likeButton.showBitmap(bitmap);
        this.likeButton.setEnabled(true);
        this.likeButton.setOnClickListener(new LikeClickListener4(this));
      }
      // The content replaces the spinner only here, at the end of a fill.
      this.contentLayout.setVisibility(View.VISIBLE);
      this.loadingLayout.setVisibility(View.INVISIBLE);
    }
  }
}
