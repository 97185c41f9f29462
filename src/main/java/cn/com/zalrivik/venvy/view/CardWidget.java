/*
 * Builds a sliding card panel that shows an ad item's cover, title, description and three
 * collectible thumbnails, and turns the bottom button into a link once all three are collected.
 * The constructor creates every view once, and resize must run before onItemShown: resize sizes
 * all views from the panel height, and onItemShown does nothing while height is still 0.
 * Collection state lives in PrefsHelper as one flag per thumbnail, grouped under the item id. A
 * last-click time grouped under the panel key is written by CardLinkClickListener and clears those
 * flags after 80 minutes. hide schedules ResetCardRunnable to restore the button and the mask
 * backgrounds.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.model.ad.BubbleResult;
import cn.com.zalrivik.venvy.model.ad.AdImage;
import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.parser.AnimationHelper;
import cn.com.zalrivik.venvy.parser.PrefsHelper;
import cn.com.zalrivik.venvy.parser.ResourceUtil;
import cn.com.zalrivik.venvy.parser.StringUtil;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

import java.util.Date;
import java.util.List;

public final class CardWidget extends SlidePanelView {
	private Context context;
	/**
	 * Pixels per design unit. The layout uses a design grid 215 wide and 375 tall, so resize sets
	 * this to height / 375.
	 */
	private float scale = 1f;
	/**
	 * Last height passed to resize; 0 means resize has not run yet, and onItemShown then returns
	 * early.
	 */
	private float height = 0;
	private FrameLayout rootLayout;
	private RelativeLayout.LayoutParams rootParams;
	private FrameLayout contentLayout;
	private FrameLayout.LayoutParams contentParams;
	private FrameLayout loadingLayout;
	private FrameLayout.LayoutParams loadingParams;
	private ImageView loadingImage;
	private FrameLayout.LayoutParams loadingImageParams;
	private ImageView backgroundImage;
	private FrameLayout.LayoutParams backgroundImageParams;
	private GifImageView coverImage;
	private FrameLayout.LayoutParams coverImageParams;
	private GifImageView cardIcon;
	private FrameLayout.LayoutParams cardIconParams;
	private GifImageView thumbImage1;
	private FrameLayout.LayoutParams thumbParams1;
	/**
	 * Package-visible so ResetCardRunnable can restore the dim background after hide; the same
	 * holds for the other two masks.
	 */
	MaskedImageView thumbMask1;
	private GifImageView thumbImage2;
	private FrameLayout.LayoutParams thumbParams2;
	MaskedImageView thumbMask2;
	private GifImageView thumbImage3;
	private FrameLayout.LayoutParams thumbParams3;
	MaskedImageView thumbMask3;
	private TextView titleView;
	private FrameLayout.LayoutParams titleParams;
	private TextView descView;
	private FrameLayout.LayoutParams descParams;
	/**
	 * Package-visible for ResetCardRunnable. It starts disabled with a transparent fill and a
	 * white outline until all three thumbnails are collected.
	 */
	TextView actionButton;
	private FrameLayout.LayoutParams actionParams;

	/**
	 * Decoded once in the constructor and used as the mask source for thumbnails not yet
	 * collected.
	 */
	private Bitmap defaultBackground;
	/**
	 * Mask source for thumbnails that count as collected.
	 */
	private Bitmap defaultIcon;
	/**
	 * Panel key from onNotice. It groups the last-click time that CardLinkClickListener stores and
	 * onItemShown checks.
	 */
	String cardKey;

	public CardWidget(Context context) {
		super(context);
		this.context = context;
		// Both casts require the named resources to decode to BitmapDrawable; any other drawable
		// type throws ClassCastException here.
		defaultBackground = ((BitmapDrawable) this.context.getResources().getDrawable(
				ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_card_default_bg"))).getBitmap();
		defaultIcon = ((BitmapDrawable) this.context.getResources().getDrawable(
				ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_card_default"))).getBitmap();

		rootLayout = new FrameLayout(this.context);
		rootParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		contentLayout = new FrameLayout(this.context);
		contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		loadingLayout = new FrameLayout(this.context);
		loadingLayout.setBackgroundColor(Color.parseColor("#333333"));
		loadingParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		loadingImage = new ImageView(this.context);
		loadingImage.setBackgroundResource(ResourceUtil
				.getDrawableId(this.context, "venvy_iva_sdk_loading_rotate_anim_img"));
		loadingImageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		loadingImageParams.gravity = Gravity.CENTER;
		loadingLayout.addView(loadingImage, loadingImageParams);
		// The loading spinner rotates from construction on. resize brings its layer to the front
		// and onItemShown hides it.
		RotateAnimation loadingRotateAnimation = AnimationHelper.createRotateAnimation();
		loadingImage.startAnimation(loadingRotateAnimation);

		backgroundImage = new ImageView(this.context);
		backgroundImage.setBackgroundColor(Color.parseColor("#333333"));
		backgroundImageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		contentLayout.addView(backgroundImage, backgroundImageParams);

		coverImage = new GifImageView(this.context);
		coverImageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		contentLayout.addView(coverImage, coverImageParams);

		cardIcon = new GifImageView(this.context);
		cardIcon.setBackgroundResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_card"));
		cardIconParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		contentLayout.addView(cardIcon, cardIconParams);

		// Each thumbnail is paired with a mask view that shares the same LayoutParams object, so
		// resize positions both with one set of values. The mask is added after the image so it
		// draws on top; #53000000 is a translucent black dim.
		thumbImage1 = new GifImageView(this.context);
		thumbImage1.setCornerRadius(10);
		thumbImage1.setOval(false);
		thumbImage1.setScaleType(ScaleType.CENTER_CROP);
		thumbMask1 = new MaskedImageView(this.context);
		thumbMask1.setScaleType(ScaleType.CENTER_CROP);
		thumbMask1.setBackgroundColor(Color.parseColor("#53000000"));
		thumbParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		contentLayout.addView(thumbImage1, thumbParams1);
		contentLayout.addView(thumbMask1, thumbParams1);

		thumbImage2 = new GifImageView(this.context);
		thumbImage2.setCornerRadius(10);
		thumbImage2.setOval(false);
		thumbImage2.setScaleType(ScaleType.CENTER_CROP);
		thumbMask2 = new MaskedImageView(this.context);
		thumbMask2.setScaleType(ScaleType.CENTER_CROP);
		thumbMask2.setBackgroundColor(Color.parseColor("#53000000"));
		thumbParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		contentLayout.addView(thumbImage2, thumbParams2);
		contentLayout.addView(thumbMask2, thumbParams2);

		thumbImage3 = new GifImageView(this.context);
		thumbImage3.setCornerRadius(10);
		thumbImage3.setOval(false);
		thumbImage3.setScaleType(ScaleType.CENTER_CROP);
		thumbMask3 = new MaskedImageView(this.context);
		thumbMask3.setScaleType(ScaleType.CENTER_CROP);
		thumbMask3.setBackgroundColor(Color.parseColor("#53000000"));
		thumbParams3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		contentLayout.addView(thumbImage3, thumbParams3);
		contentLayout.addView(thumbMask3, thumbParams3);

		titleView = new TextView(this.context);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setTextColor(Color.parseColor(ThemeColor.getColor()));
		titleView.setMaxEms(10);
		titleView.setLines(1);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		contentLayout.addView(titleView, titleParams);

		descView = new TextView(this.context);
		descView.setLines(2);
		descView.setMaxEms(12);
		descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		descParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		contentLayout.addView(descView, descParams);

		actionButton = new TextView(this.context);
		GradientDrawable disabledDrawable = new GradientDrawable();
		disabledDrawable.setColor(Color.TRANSPARENT);
		disabledDrawable.setCornerRadius(5);
		disabledDrawable.setStroke(2, Color.WHITE);
		actionButton.setBackgroundDrawable(disabledDrawable);
		actionButton.setEnabled(false);
		actionButton.setLines(1);
		actionButton.setGravity(Gravity.CENTER);
		actionButton.setTextColor(Color.parseColor("#FFFFFF"));
		actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		actionParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		contentLayout.addView(actionButton, actionParams);

		// loadingLayout is added first, so contentLayout draws above it; resize and onItemShown
		// switch between them by visibility, not by order.
		rootLayout.addView(loadingLayout, loadingParams);
		rootLayout.addView(contentLayout, contentParams);
		setContentView(rootLayout, rootParams);
	}

	@Override
	public void onNotice(String panelKey) {
		super.onNotice(panelKey);
		// Stored after the superclass handles the notice. CardLinkClickListener and onItemShown
		// both use it as the preference group for the last-click time.
		cardKey = panelKey;
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void hide() {
		super.hide();
		// A Handler built with no arguments uses the calling thread's Looper, so hide must run on
		// a Looper thread such as the UI thread. The reset runs 500 ms later.
		Handler handler = new Handler();
		handler.postDelayed(new ResetCardRunnable(this), 500);
	}

	/**
	 * Lays out every child in design units multiplied by scale, then shows the panel with the
	 * loading layer in front. Example: height 750 gives scale 2, so the panel is 430 px wide and
	 * the first thumbnail is 100 by 140 px at left 50, top 350. The int casts truncate, so a size
	 * can come out up to one pixel smaller.
	 */
	public void resize(float height) {
		this.height = height;
		this.scale = this.height / 375f;
		// Content stays hidden until onItemShown fills it.
		this.contentLayout.setVisibility(View.INVISIBLE);
		this.loadingLayout.setVisibility(View.VISIBLE);
		rootParams.width = (int) (215f * this.scale);
		rootLayout.setLayoutParams(rootParams);
		contentParams.width = (int) (215f * this.scale);
		contentLayout.setLayoutParams(contentParams);
		loadingParams.width = (int) (215f * this.scale);
		loadingLayout.setLayoutParams(loadingParams);

		// Background and cover start 15 units from the left. That leaves room for the card icon at
		// left 0, which overlaps the cover's lower edge (top 145 against a cover 160 tall).
		backgroundImageParams.width = (int) (200f * this.scale);
		backgroundImageParams.leftMargin = (int) (15f * this.scale);
		backgroundImageParams.topMargin = 0;
		backgroundImageParams.gravity = Gravity.LEFT | Gravity.TOP;
		backgroundImage.setLayoutParams(backgroundImageParams);

		coverImageParams.width = (int) (200f * this.scale);
		coverImageParams.height = (int) (160f * this.scale);
		coverImageParams.leftMargin = (int) (15f * this.scale);
		coverImageParams.topMargin = 0;
		coverImageParams.gravity = Gravity.LEFT | Gravity.TOP;
		coverImage.setLayoutParams(coverImageParams);

		cardIconParams.width = (int) (30f * this.scale);
		cardIconParams.height = (int) (30f * this.scale);
		cardIconParams.leftMargin = 0;
		cardIconParams.topMargin = (int) (145f * this.scale);
		cardIconParams.gravity = Gravity.LEFT | Gravity.TOP;
		cardIcon.setLayoutParams(cardIconParams);

		// Each resize resets the masks to the uncollected source; onItemShown then marks the
		// collected ones again.
		thumbMask1.composeMask(defaultBackground, ThemeColor.getColor());
		// The thumbnails sit at left 25, 85 and 145, so their 50-unit widths leave 10 units
		// between them.
		thumbParams1.width = (int) (50f * this.scale);
		thumbParams1.height = (int) (70f * this.scale);
		thumbParams1.leftMargin = (int) (25f * this.scale);
		thumbParams1.topMargin = (int) (175f * this.scale);
		thumbParams1.gravity = Gravity.LEFT | Gravity.TOP;
		thumbImage1.setLayoutParams(thumbParams1);
		thumbMask1.setLayoutParams(thumbParams1);

		thumbMask2.composeMask(defaultBackground, ThemeColor.getColor());
		thumbParams2.width = (int) (50f * this.scale);
		thumbParams2.height = (int) (70f * this.scale);
		thumbParams2.leftMargin = (int) (85f * this.scale);
		thumbParams2.topMargin = (int) (175f * this.scale);
		thumbParams2.gravity = Gravity.LEFT | Gravity.TOP;
		thumbImage2.setLayoutParams(thumbParams2);
		thumbMask2.setLayoutParams(thumbParams2);

		thumbMask3.composeMask(defaultBackground, ThemeColor.getColor());
		thumbParams3.width = (int) (50f * this.scale);
		thumbParams3.height = (int) (70f * this.scale);
		thumbParams3.leftMargin = (int) (145f * this.scale);
		thumbParams3.topMargin = (int) (175f * this.scale);
		thumbParams3.gravity = Gravity.LEFT | Gravity.TOP;
		thumbImage3.setLayoutParams(thumbParams3);
		thumbMask3.setLayoutParams(thumbParams3);

		// Title, description and button stack at tops 255, 282 and 325 in a column 180 units wide.
		titleParams.width = (int) (180f * this.scale);
		titleParams.height = (int) (28f * this.scale);
		titleParams.leftMargin = (int) (25f * this.scale);
		titleParams.topMargin = (int) (255f * this.scale);
		titleParams.gravity = Gravity.LEFT | Gravity.TOP;
		titleView.setLayoutParams(titleParams);

		descParams.width = (int) (180f * this.scale);
		descParams.height = (int) (32f * this.scale);
		descParams.leftMargin = (int) (25f * this.scale);
		descParams.topMargin = (int) (282f * this.scale);
		descParams.gravity = Gravity.LEFT | Gravity.TOP;
		descView.setLayoutParams(descParams);

		actionParams.width = (int) (180f * this.scale);
		actionParams.height = (int) (35f * this.scale);
		actionParams.leftMargin = (int) (25f * this.scale);
		actionParams.topMargin = (int) (325f * this.scale);
		actionParams.gravity = Gravity.LEFT | Gravity.TOP;
		actionButton.setLayoutParams(actionParams);
		super.show();
	}

	@Override
	public void showItem(AdItem cardInfo) {
		super.showItem(cardInfo);
	}

	/**
	 * Fills the content from cardInfo, updates collection state for the thumbnail at dotIndex,
	 * then swaps the loading layer for the content. A title, description or image left empty in
	 * cardInfo keeps whatever the previous item set.
	 */
	@Override
	public void onItemShown(AdItem cardInfo, int dotIndex) {
		if (this.height == 0) {
			return;
		}

		// Only the first item image is used as the cover.
		List<AdImage> images = cardInfo.getImages();
		if (images != null && images.size() > 0) {
			coverImage.setScaleType(ScaleType.CENTER_CROP);
			coverImage.setImageUrl(images.get(0).getUrl());
		}

		String cardTitle;
		if (!TextUtils.isEmpty(cardTitle = cardInfo.getTitle())) {
			titleView.setText(cardTitle);
		}

		BubbleResult bannerInfo;
		if ((bannerInfo = cardInfo.getDetail()) != null) {
			String desc;
			if (!TextUtils.isEmpty(desc = bannerInfo.getDescription())) {
				descView.setText(desc);
			}
		}

		// Collection flags are grouped by this item id, while the last-click time is grouped by
		// the panel key cardKey.
		String mCardKey = cardInfo.getId();

		// lastValue is 0 when no link click was recorded, and the expiry check below skips that
		// case.
		long lastValue = PrefsHelper.getLong(mContext, cardKey, cardKey);
		Date lastDate = new Date(lastValue);
		Date now = new Date(System.currentTimeMillis());
		int diff = StringUtil.secondsBetween(lastDate, now);

		// Once secondsBetween reports at least 80 * 60 = 4800 since the last recorded link click,
		// both preference groups are cleared and collection starts over.
		if (lastValue != 0 && diff >= 80 * 60) {
			PrefsHelper.clear(mContext, mCardKey);
			PrefsHelper.clear(mContext, cardKey);
		}

		if ((bannerInfo = cardInfo.getDetail()) != null) {
			String actionText = "";
			if (!TextUtils.isEmpty(actionText = bannerInfo.getButtonText())) {
				actionButton.setText(actionText);
			}
			// One detail image per thumbnail; a shorter list leaves the missing thumbnails empty.
			if (bannerInfo.getImages() != null) {
				int thumbCount = bannerInfo.getImages().size();
				if (thumbCount > 0) thumbImage1.setImageUrl(cardInfo.getDetail().getImages().get(0).getUrl());
				if (thumbCount > 1) thumbImage2.setImageUrl(cardInfo.getDetail().getImages().get(1).getUrl());
				if (thumbCount > 2) thumbImage3.setImageUrl(cardInfo.getDetail().getImages().get(2).getUrl());

				// The current dotIndex counts as collected even before its flag is written, and a
				// thumbnail whose flag is already true stays revealed. Revealing swaps the mask to
				// defaultIcon and clears the dim. Example: dotIndex 1 with flag 0 already set
				// reveals the first two thumbnails, then writes flag 1.
				try {
					if (dotIndex == 0
							|| PrefsHelper.getBoolean(mContext, mCardKey, mCardKey + 0)) {
						thumbMask1.composeMask(defaultIcon, ThemeColor.getColor());
						thumbMask1.setBackgroundColor(Color.parseColor("#00000000"));
					}
					if (dotIndex == 1
							|| PrefsHelper.getBoolean(mContext, mCardKey, mCardKey + 1)) {
						thumbMask2.composeMask(defaultIcon, ThemeColor.getColor());
						thumbMask2.setBackgroundColor(Color.parseColor("#00000000"));
					}
					if (dotIndex == 2
							|| PrefsHelper.getBoolean(mContext, mCardKey, mCardKey + 2)) {
						thumbMask3.composeMask(defaultIcon, ThemeColor.getColor());
						thumbMask3.setBackgroundColor(Color.parseColor("#00000000"));
					}
					// Written after the checks. Because it sits inside the images-not-null branch,
					// an item whose detail has no image list records no progress.
					PrefsHelper.putBoolean(mContext, mCardKey, mCardKey + dotIndex, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// left counts the flags that are set. Counts of 0, 1 or 2 show a message that three,
			// two or one are still missing; 3 leaves the text from getButtonText. Example: flags 0
			// and 2 set gives 2, so the one-missing message appears.
			int left = 0;
			if (PrefsHelper.getBoolean(mContext, mCardKey, mCardKey + 0)) {
				left++;
			}
			if (PrefsHelper.getBoolean(mContext, mCardKey, mCardKey + 1)) {
				left++;
			}
			if (PrefsHelper.getBoolean(mContext, mCardKey, mCardKey + 2)) {
				left++;
			}

			if (left == 0) {
				actionButton.setText("还差三张哦");
			} else if (left == 1) {
				actionButton.setText("还差两张哦");
			} else if (left == 2) {
				actionButton.setText("还差一张哦");
			} 

			// With all three flags set, the button is filled with the theme color and enabled, and
			// it gets a listener that opens the detail link and records the click time.
			if (PrefsHelper.getBoolean(mContext, mCardKey, mCardKey + 0)
					&& PrefsHelper.getBoolean(mContext, mCardKey, mCardKey + 1)
					&& PrefsHelper.getBoolean(mContext, mCardKey, mCardKey + 2)) {

				GradientDrawable clickableDrawable = new GradientDrawable();
				clickableDrawable.setColor(Color.parseColor(ThemeColor.getColor()));
				clickableDrawable.setCornerRadius(5);
				actionButton.setBackgroundDrawable(clickableDrawable);
				actionButton.setEnabled(true);

				String lotteryUrl = bannerInfo.getLinkUrl();
				actionButton.setOnClickListener(new CardLinkClickListener(this,lotteryUrl));
			}
		}
		// Reached even when getDetail is null, so the content is shown whenever height is nonzero.
		contentLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.INVISIBLE);
	}
}
