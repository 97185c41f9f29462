/*
 * Builds one on-screen video tag from a TagItem. The constructor reads the ad type from the item's
 * AdItem, then uses that type, the tip style string and the display mode to pick one child view
 * class and its click handlers, and adds that single child to this FrameLayout. The chosen child
 * is kept in one of several fields, and tipType records whether a bubble or a wave tip was built.
 * Later calls read that state: triggerTipClick releases the child that matches mIvaType,
 * getActiveView returns the bubble or wave tip, and the getters expose the other children. The
 * click handlers hold this view and read mIvaType from it when they fire.
 */
package cn.com.zalrivik.venvy.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.zalrivik.venvy.model.ad.AdImage;
import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.model.ad.BubbleResult;
import cn.com.zalrivik.venvy.model.tag.IvaSize;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.listener.OnTagClickListener;
import cn.com.zalrivik.venvy.view.AdBubbleView;
import cn.com.zalrivik.venvy.view.IvaBubbleView;

import java.util.List;

/**
 * Each instance holds at most one child tag view, chosen once in the constructor. No method here
 * rebuilds or swaps it, so every child field except the chosen one stays null.
 */
public final class IvaView extends FrameLayout {
    /**
     * Copied from the item in the constructor. For text tag types, 0 selects the styled tipView
     * classes and any other value selects PointTagView. triggerTipClick also checks it before
     * releasing tipView.
     */
    private int displayMode;

    /**
     * Stays 0 unless a bubble tip (1) or a wave tip (2) was built. getActiveView uses it to pick
     * the returned view, and getTipType exposes it.
     */
    private int tipType;

    private TagItem item;

    /**
     * Package-private so the click handler classes can read it when they fire. It stays 0 when the
     * item has no AdItem; no case matches 0, so this view is left empty.
     */
    int mIvaType;

    /**
     * Bubble tip built for the sound style with types 1, 2, 8, 101, 102 and 103. getActiveView
     * returns it when tipType is 1.
     */
    private AdBubbleView soundTipView;
    /**
     * Wave tip built for the wave style with the same text tag types. getActiveView returns it
     * whenever tipType is not 1.
     */
    private IvaBubbleView waveTipView;
    /**
     * Image card built for type 4. It is sized from the screen and shows the detail image picked
     * by the item's index.
     */
    private CardWidget breatheView;
    /**
     * Built for both type 104 and type 10004; each of them also sets a countdown read from the
     * item's size.
     */
    private RedPacketView swingView;
    /**
     * Styled text tip for text tag types when displayMode is 0 and the style is neither sound nor
     * wave. Its concrete class follows the style string.
     */
    private BaseIvaView tipView;
    /**
     * Image view built for type 5, sized from the screen ratios.
     */
    private TitledImageWidget waveView;
    /**
     * Text tag built instead of tipView when displayMode is not 0. It receives a title and a color
     * but no icon.
     */
    private PointTagView rolloverView;
    /**
     * Image view for type 3. It also shows the item title when the size's title flag parses to 1.
     */
    private IconTextWidget sizedTipView;
    /**
     * Style strings compared against the item's tip style. The sound and wave strings pick the
     * bubble or wave tip; the other four pick the tipView class; anything else falls back to a
     * default class.
     */
    private static final String TIP_SOUND = "iva-tip-sound";
    private static final String IVA_TIP_WAVE = "iva-tip-wave";
    private static final String IVA_TIP_ROLLOVER = "iva-tip-rollover";
    private static final String IVA_TIP_SWING = "iva-tip-swing";
    private static final String IVA_TIP_BLADE = "iva-tip-blade";
    private static final String IVA_TIP_BREATHE = "iva-tip-breathe";

    /**
     * @param context      上下文
     * @param item         标签数据
     * @param listener     标签点击回调
     * @param screenWidth  计算尺寸所用的宽度
     * @param screenHeight 计算尺寸所用的高度
     */
    public IvaView(Context context, TagItem item, OnTagClickListener listener, int screenWidth, int screenHeight) {
        super(context);
        this.item = item;

        // The ad type drives every later branch. A null AdItem leaves mIvaType at 0, so the switch
        // reaches default and nothing is added. The item itself must be non-null, because
        // getAdItem is called on it.
        AdItem adItem = item.getAdItem();

        if (adItem != null) {
            mIvaType = adItem.getType();
        }
        displayMode = item.getDisplayMode();
        // The same color string goes to whichever child is built, and that child does any parsing
        // of it.
        final String color = item.getColor();
        // Types 1, 2, 8, 101, 102 and 103 share one layout: a bubble or wave tip when the style
        // names one, otherwise tipView or rolloverView by displayMode. They differ only in their
        // click handler classes and, for 101 to 103, in the fallback tipView class. Types 3, 4, 5,
        // 104 and 10004 each build an image view sized from the screen.
        switch (mIvaType) {
            case 1:
                final String labelTitle = item.getTitle();
                String tipStyle = item.getTipStyle();
                // This icon URL is what every handler below receives as its last constructor
                // argument.
                String tipIcon = item.getIconInfo().getIconUrl();
                //判断Tag显示样式为 气泡
                if (!TextUtils.isEmpty(tipStyle) && tipStyle.equals(TIP_SOUND)) {
                    // Setting tipType to 1 makes getActiveView return soundTipView.
                    tipType = 1;
                    soundTipView = new AdBubbleView(getContext(), mIvaType);
                    //设置背景色
                    soundTipView.setBgColor(color);
                    //设置Icon，并设置Icon点击回调
                    soundTipView.setIcon(tipIcon, new TipSoundClickCallback(this, adItem, listener, item, tipIcon));
                    //设置title，并设置点击事件回调
                    soundTipView.setTitle(labelTitle, new FifthFastTagAction(this, adItem, listener, item, tipIcon));
                    //将气泡添加到父容器IvaView
                    addView(soundTipView);

                } else if (!TextUtils.isEmpty(tipStyle) && tipStyle.equals(IVA_TIP_WAVE)) {
                    // Setting tipType to 2 makes getActiveView return waveTipView.
                    tipType = 2;
                    waveTipView = new IvaBubbleView(getContext(), mIvaType);
                    waveTipView.setCustomColor(color);
                    // The icon and the label each get their own handler instance, so the two touch
                    // targets are wired separately.
                    waveTipView.setIcon(tipIcon, new TwelfthFastTagAction(this, adItem, listener, item, tipIcon));
                    waveTipView.setLabel(labelTitle, new TagClickTaskWithLink(this, adItem, listener, item, tipIcon));
                    addView(waveTipView);
                } else {
                    // With displayMode 0 the style picks an animated tipView class. Any other
                    // value ignores the style and builds PointTagView.
                    if (displayMode == 0) {
                        if (!TextUtils.isEmpty(tipStyle) && tipStyle.equals(IVA_TIP_ROLLOVER)) {
                            tipView = new RotateIvaView(getContext(), mIvaType);
                        } else if (!TextUtils.isEmpty(tipStyle) && tipStyle.equals(IVA_TIP_SWING)) {
                            tipView = new IvaRotatingView(getContext(), mIvaType);
                        } else if (!TextUtils.isEmpty(tipStyle) && tipStyle.equals(IVA_TIP_BLADE)) {
                            tipView = new IvaLabelView(getContext(), mIvaType);
                        } else if (!TextUtils.isEmpty(tipStyle) && tipStyle.equals(IVA_TIP_BREATHE)) {
                            tipView = new BreathIvaView(getContext(), mIvaType);
                        } else {
                            // Any style not matched above, including a null or empty one, ends
                            // here.
                            tipView = new GifTagView(getContext(), mIvaType);
                        }
                        // tipView is typed as BaseIvaView, so every style class gets the same
                        // three setters here and is released the same way in triggerTipClick.
                        tipView.setTitle(labelTitle);
                        tipView.setIcon(tipIcon);
                        tipView.setColor(color);
                        addView(tipView);
                        // The listener goes on the whole child view, so a tap anywhere on the tip
                        // reaches it.
                        tipView.setOnClickListener(new GuardedTagClickListener(this, adItem, listener, item, tipIcon));
                    } else {
                        rolloverView = new PointTagView(getContext(), mIvaType);
                        rolloverView.setTitle(labelTitle);
                        rolloverView.setColor(color);
                        addView(rolloverView);
                        rolloverView.setOnClickListener(new GuardedTagClickListenerAlt(this, adItem, listener, item, tipIcon));
                    }
                }

                break;
            case 2:
                final String pushTitle = item.getTitle();
                String pushStyle = item.getTipStyle();
                String pushTipIcon = item.getIconInfo().getIconUrl();
                //判断Tag显示样式为 气泡
                if (!TextUtils.isEmpty(pushStyle) && pushStyle.equals(TIP_SOUND)) {
                    tipType = 1;
                    soundTipView = new AdBubbleView(getContext(), mIvaType);
                    //设置背景色
                    soundTipView.setBgColor(color);
                    //设置Icon，并设置Icon点击回调
                    soundTipView.setIcon(pushTipIcon, new TagClickTaskWithLinkAlt(this, adItem, listener, item, pushTipIcon));
                    //设置title，并设置点击事件回调
                    soundTipView.setTitle(pushTitle, new TagClickTaskWithLinkAlt2(this, adItem, listener, item, pushTipIcon));
                    //将气泡添加到父容器IvaView
                    addView(soundTipView);

                } else if (!TextUtils.isEmpty(pushStyle) && pushStyle.equals(IVA_TIP_WAVE)) {
                    tipType = 2;
                    waveTipView = new IvaBubbleView(getContext(), mIvaType);
                    waveTipView.setCustomColor(color);
                    waveTipView.setIcon(pushTipIcon, new TagClickTaskWithLinkAlt3(this, adItem, listener, item, pushTipIcon));
                    waveTipView.setLabel(pushTitle, new TipWaveClickCallback(this, adItem, listener, item, pushTipIcon));
                    addView(waveTipView);

                } else {
                    if (displayMode == 0) {
                        if (!TextUtils.isEmpty(pushStyle) && pushStyle.equals(IVA_TIP_ROLLOVER)) {
                            tipView = new RotateIvaView(getContext(), mIvaType);
                        } else if (!TextUtils.isEmpty(pushStyle) && pushStyle.equals(IVA_TIP_SWING)) {
                            tipView = new IvaRotatingView(getContext(), mIvaType);
                        } else if (!TextUtils.isEmpty(pushStyle) && pushStyle.equals(IVA_TIP_BLADE)) {
                            tipView = new IvaLabelView(getContext(), mIvaType);
                        } else if (!TextUtils.isEmpty(pushStyle) && pushStyle.equals(IVA_TIP_BREATHE)) {
                            tipView = new BreathIvaView(getContext(), mIvaType);
                        } else {
                            tipView = new GifTagView(getContext(), mIvaType);
                        }
                        tipView.setTitle(pushTitle);
                        tipView.setIcon(pushTipIcon);
                        tipView.setColor(color);
                        addView(tipView);
                        // TipClickListener receives pushTipIcon as its tipTitle, so the value it
                        // forwards on a click is the icon URL.
                        tipView.setOnClickListener(new TipClickListener(this, adItem, listener, item, pushTipIcon));
                    } else {
                        rolloverView = new PointTagView(getContext(), mIvaType);
                        rolloverView.setTitle(pushTitle);
                        rolloverView.setColor(color);
                        addView(rolloverView);
                        rolloverView.setOnClickListener(new FastTagClickListener(this, adItem, listener, item, pushTipIcon));
                    }
                }
                break;

            case 8:
                final String watermarketTitle = item.getTitle();
                String watermarketStyle = item.getTipStyle();
                String watermarketTipIcon = item.getIconInfo().getIconUrl();
                //判断Tag显示样式为 气泡
                if (!TextUtils.isEmpty(watermarketStyle) && watermarketStyle.equals(TIP_SOUND)) {
                    tipType = 1;
                    soundTipView = new AdBubbleView(getContext(), mIvaType);
                    //设置背景色
                    soundTipView.setBgColor(color);
                    //设置Icon，并设置Icon点击回调
                    soundTipView.setIcon(watermarketTipIcon, new FirstFastTagAction(this, adItem, listener, item, watermarketTipIcon));
                    //设置title，并设置点击事件回调
                    soundTipView.setTitle(watermarketTitle, new SecondFastTagAction(this, adItem, listener, item, watermarketTipIcon));
                    //将气泡添加到父容器IvaView
                    addView(soundTipView);

                } else if (!TextUtils.isEmpty(watermarketStyle) && watermarketStyle.equals(IVA_TIP_WAVE)) {
                    tipType = 2;
                    waveTipView = new IvaBubbleView(getContext(), mIvaType);
                    waveTipView.setCustomColor(color);
                    waveTipView.setIcon(watermarketTipIcon, new ThirdFastTagAction(this, adItem, listener, item, watermarketTipIcon));
                    waveTipView.setLabel(watermarketTitle, new FourthFastTagAction(this, adItem, listener, item, watermarketTipIcon));
                    addView(waveTipView);

                } else {
                    if (displayMode == 0) {
                        if (!TextUtils.isEmpty(watermarketStyle) && watermarketStyle.equals(IVA_TIP_ROLLOVER)) {
                            tipView = new RotateIvaView(getContext(), mIvaType);
                        } else if (!TextUtils.isEmpty(watermarketStyle) && watermarketStyle.equals(IVA_TIP_SWING)) {
                            tipView = new IvaRotatingView(getContext(), mIvaType);
                        } else if (!TextUtils.isEmpty(watermarketStyle) && watermarketStyle.equals(IVA_TIP_BLADE)) {
                            tipView = new IvaLabelView(getContext(), mIvaType);
                        } else if (!TextUtils.isEmpty(watermarketStyle) && watermarketStyle.equals(IVA_TIP_BREATHE)) {
                            tipView = new BreathIvaView(getContext(), mIvaType);
                        } else {
                            tipView = new GifTagView(getContext(), mIvaType);
                        }
                        tipView.setTitle(watermarketTitle);
                        tipView.setIcon(watermarketTipIcon);
                        tipView.setColor(color);
                        addView(tipView);
                        // From type 8 on, these listener classes take the OnTagClickListener
                        // before the AdItem, which reverses the argument order used for types 1
                        // and 2.
                        tipView.setOnClickListener(new FirstTextTagClickListener(this, listener, adItem, item, watermarketTipIcon));
                    } else {
                        rolloverView = new PointTagView(getContext(), mIvaType);
                        rolloverView.setTitle(watermarketTitle);
                        rolloverView.setColor(color);
                        addView(rolloverView);
                        rolloverView.setOnClickListener(new SecondTextTagClickListener(this, listener, adItem, item, watermarketTipIcon));
                    }
                }
                break;

            case 101:
                final String longVideoTitle = item.getTitle();
                String longVideoStyle = item.getTipStyle();
                String longVideoTipIcon = item.getIconInfo().getIconUrl();
                //判断Tag显示样式为 气泡
                if (!TextUtils.isEmpty(longVideoStyle) && longVideoStyle.equals(TIP_SOUND)) {
                    tipType = 1;
                    soundTipView = new AdBubbleView(getContext(), mIvaType);
                    //设置背景色
                    soundTipView.setBgColor(color);
                    //设置Icon，并设置Icon点击回调
                    soundTipView.setIcon(longVideoTipIcon, new SixthFastTagAction(this, adItem, listener, item, longVideoTipIcon));
                    //设置title，并设置点击事件回调
                    soundTipView.setTitle(longVideoTitle, new SeventhFastTagAction(this, adItem, listener, item, longVideoTipIcon));
                    //将气泡添加到父容器IvaView
                    addView(soundTipView);

                } else if (!TextUtils.isEmpty(longVideoStyle) && longVideoStyle.equals(IVA_TIP_WAVE)) {
                    tipType = 2;
                    waveTipView = new IvaBubbleView(getContext(), mIvaType);
                    waveTipView.setCustomColor(color);
                    waveTipView.setIcon(longVideoTipIcon, new EighthFastTagAction(this, adItem, listener, item, longVideoTipIcon));
                    waveTipView.setLabel(longVideoTitle, new NinthFastTagAction(this, adItem, listener, item, longVideoTipIcon));
                    addView(waveTipView);

                } else {
                    if (displayMode == 0) {
                        if (!TextUtils.isEmpty(longVideoStyle) && longVideoStyle.equals(IVA_TIP_ROLLOVER)) {
                            tipView = new RotateIvaView(getContext(), mIvaType);
                        } else if (!TextUtils.isEmpty(longVideoStyle) && longVideoStyle.equals(IVA_TIP_SWING)) {
                            tipView = new IvaRotatingView(getContext(), mIvaType);
                        } else if (!TextUtils.isEmpty(longVideoStyle) && longVideoStyle.equals(IVA_TIP_BLADE)) {
                            tipView = new IvaLabelView(getContext(), mIvaType);
                        } else if (!TextUtils.isEmpty(longVideoStyle) && longVideoStyle.equals(IVA_TIP_BREATHE)) {
                            tipView = new BreathIvaView(getContext(), mIvaType);
                        } else {
                            // For types 101, 102 and 103 the fallback class is IvaTagWidget
                            // instead of GifTagView.
                            tipView = new IvaTagWidget(getContext(), mIvaType);
                        }
                        tipView.setTitle(longVideoTitle);
                        tipView.setIcon(longVideoTipIcon);
                        tipView.setColor(color);
                        addView(tipView);
                        tipView.setOnClickListener(new ThirdTextTagClickListener(this, listener, adItem, item, longVideoTipIcon));
                    } else {
                        rolloverView = new PointTagView(getContext(), mIvaType);
                        rolloverView.setTitle(longVideoTitle);
                        rolloverView.setColor(color);
                        addView(rolloverView);
                        rolloverView.setOnClickListener(new FourthTextTagClickListener(this, listener, adItem, item, longVideoTipIcon));
                    }
                }
                break;

            case 102:
                final String triumphTitle = item.getTitle();
                String triumphStyle = item.getTipStyle();
                String triumphTipIcon = item.getIconInfo().getIconUrl();
                //判断Tag显示样式为 气泡
                if (!TextUtils.isEmpty(triumphStyle) && triumphStyle.equals(TIP_SOUND)) {
                    tipType = 1;
                    soundTipView = new AdBubbleView(getContext(), mIvaType);
                    //设置背景色
                    soundTipView.setBgColor(color);
                    //设置Icon，并设置Icon点击回调
                    soundTipView.setIcon(triumphTipIcon, new TenthFastTagAction(this, adItem, listener, item, triumphTipIcon));
                    //设置title，并设置点击事件回调
                    soundTipView.setTitle(triumphTitle, new EleventhFastTagAction(this, adItem, listener, item, triumphTipIcon));
                    //将气泡添加到父容器IvaView
                    addView(soundTipView);

                } else if (!TextUtils.isEmpty(triumphStyle) && triumphStyle.equals(IVA_TIP_WAVE)) {
                    tipType = 2;
                    waveTipView = new IvaBubbleView(getContext(), mIvaType);
                    waveTipView.setCustomColor(color);
                    waveTipView.setIcon(triumphTipIcon, new ThirteenthFastTagAction(this, adItem, listener, item, triumphTipIcon));
                    waveTipView.setLabel(triumphTitle, new FourteenthFastTagAction(this, adItem, listener, item, triumphTipIcon));
                    addView(waveTipView);

                } else {
                    if (displayMode == 0) {
                        if (!TextUtils.isEmpty(triumphStyle) && triumphStyle.equals(IVA_TIP_ROLLOVER)) {
                            tipView = new RotateIvaView(getContext(), mIvaType);
                        } else if (!TextUtils.isEmpty(triumphStyle) && triumphStyle.equals(IVA_TIP_SWING)) {
                            tipView = new IvaRotatingView(getContext(), mIvaType);
                        } else if (!TextUtils.isEmpty(triumphStyle) && triumphStyle.equals(IVA_TIP_BLADE)) {
                            tipView = new IvaLabelView(getContext(), mIvaType);
                        } else if (!TextUtils.isEmpty(triumphStyle) && triumphStyle.equals(IVA_TIP_BREATHE)) {
                            tipView = new BreathIvaView(getContext(), mIvaType);
                        } else {
                            tipView = new IvaTagWidget(getContext(), mIvaType);
                        }
                        tipView.setTitle(triumphTitle);
                        tipView.setIcon(triumphTipIcon);
                        tipView.setColor(color);
                        addView(tipView);
                        tipView.setOnClickListener(new FifthTextTagClickListener(this, listener, adItem, item, triumphTipIcon));
                    } else {
                        rolloverView = new PointTagView(getContext(), mIvaType);
                        rolloverView.setTitle(triumphTitle);
                        rolloverView.setColor(color);
                        addView(rolloverView);
                        rolloverView.setOnClickListener(new SixthTextTagClickListener(this, listener, adItem, item, triumphTipIcon));
                    }
                }
                break;

            case 103:
                final String superScreenTitle = item.getTitle();
                String superScreenStyle = item.getTipStyle();
                String superScreenTipIcon = item.getIconInfo().getIconUrl();
                //判断Tag显示样式为 气泡
                if (!TextUtils.isEmpty(superScreenStyle) && superScreenStyle.equals(TIP_SOUND)) {
                    tipType = 1;
                    soundTipView = new AdBubbleView(getContext(), mIvaType);
                    //设置背景色
                    soundTipView.setBgColor(color);
                    //设置Icon，并设置Icon点击回调
                    soundTipView.setIcon(superScreenTipIcon, new TagClickTask(this, adItem, listener, item, superScreenTipIcon));
                    //设置title，并设置点击事件回调
                    soundTipView.setTitle(superScreenTitle, new FifteenthFastTagAction(this, adItem, listener, item, superScreenTipIcon));
                    //将气泡添加到父容器IvaView
                    addView(soundTipView);

                } else if (!TextUtils.isEmpty(superScreenStyle) && superScreenStyle.equals(IVA_TIP_WAVE)) {
                    tipType = 2;
                    waveTipView = new IvaBubbleView(getContext(), mIvaType);
                    waveTipView.setCustomColor(color);
                    waveTipView.setIcon(superScreenTipIcon, new TagClickTaskAlt(this, adItem, listener, item, superScreenTipIcon));
                    waveTipView.setLabel(superScreenTitle, new TagClickTaskAlt2(this, adItem, listener, item, superScreenTipIcon));
                    addView(waveTipView);

                } else {
                    if (displayMode == 0) {
                        if (!TextUtils.isEmpty(superScreenStyle) && superScreenStyle.equals(IVA_TIP_ROLLOVER)) {
                            tipView = new RotateIvaView(getContext(), mIvaType);
                        } else if (!TextUtils.isEmpty(superScreenStyle) && superScreenStyle.equals(IVA_TIP_SWING)) {
                            tipView = new IvaRotatingView(getContext(), mIvaType);
                        } else if (!TextUtils.isEmpty(superScreenStyle) && superScreenStyle.equals(IVA_TIP_BLADE)) {
                            tipView = new IvaLabelView(getContext(), mIvaType);
                        } else if (!TextUtils.isEmpty(superScreenStyle) && superScreenStyle.equals(IVA_TIP_BREATHE)) {
                            tipView = new BreathIvaView(getContext(), mIvaType);
                        } else {
                            tipView = new IvaTagWidget(getContext(), mIvaType);
                        }
                        tipView.setTitle(superScreenTitle);
                        tipView.setIcon(superScreenTipIcon);
                        tipView.setColor(color);
                        addView(tipView);
                        tipView.setOnClickListener(new TagClickListener(this, listener, adItem, item, superScreenTipIcon));
                    } else {
                        rolloverView = new PointTagView(getContext(), mIvaType);
                        rolloverView.setTitle(superScreenTitle);
                        rolloverView.setColor(color);
                        addView(rolloverView);
                        rolloverView.setOnClickListener(new TagClickListenerAlt(this, listener, adItem, item, superScreenTipIcon));
                    }
                }
                break;
            case 3:
                // Stays null when there is no AdItem or its image list is null or empty. Only the
                // first image is used.
                String imgSrc = null;
                if (adItem != null) {
                    List<AdImage> adImageList = adItem.getImages();
                    if (adImageList != null && adImageList.size() > 0) {
                        imgSrc = String.valueOf(adImageList.get(0).getUrl());
                    }
                }
                // Both dimensions stay 0 when getSize() returns null, because the first
                // multiplication throws before either one is assigned. The catch covers only
                // NullPointerException.
                int imgWidth = 0;
                int imgHeight = 0;
                try {
                    // Each dimension is the screen size times its ratio, truncated by the int
                    // cast. Example: width 1920 with ratio 0.25 gives 480; height 1080 with ratio
                    // 0.333 gives 359.64, cast to 359.
                    imgWidth = (int) (screenWidth * Double.valueOf(item.getSize().getWidthRatio()));
                    imgHeight = (int) (screenHeight * Double.valueOf(item.getSize().getHeightRatio()));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                sizedTipView = new IconTextWidget(getContext());
                sizedTipView.setSize(imgWidth, imgHeight);
                sizedTipView.setIcon(imgSrc);
                // The size is checked for null again here, so a missing size skips the title while
                // the image is still added.
                IvaSize ivaSize = item.getSize();
                if (ivaSize != null) {
                    String flag = ivaSize.getTitleFlag();
                    // The flag is parsed as an integer, so both "1" and "01" show the title. A
                    // null or empty flag skips it.
                    if (!TextUtils.isEmpty(flag) && Integer.valueOf(flag) == 1) {
                        String title = item.getTitle();
                        sizedTipView.setTitle(title);
                        sizedTipView.showTitle();
                    }
                }
                addView(sizedTipView);
                // Unlike the text tag handlers, this listener gets no icon URL.
                sizedTipView.setOnClickListener(new TagLinkClickListener(this, adItem, listener, item));
                break;
            case 4:
                // The index picks which image in the detail list the card shows. The same index is
                // passed to the click listener.
                int index = Integer.valueOf(item.getIndex());
                String src = null;
                if (adItem != null) {
                    BubbleResult imageList = adItem.getDetail();
                    if (imageList != null) {
                        List<AdImage> image = imageList.getImages();
                        // The image list inside BubbleResult is not null-checked, unlike the list in
                        // the other branches.
                        src = image.get(index).getUrl();
                    }
                }
                // As for type 3, both values stay 0 when the size is null.
                int width = 0;
                int height = 0;
                try {
                    width = (int) (screenWidth * Double.valueOf(item.getSize().getWidthRatio()));
                    height = (int) (screenHeight * Double.valueOf(item.getSize().getHeightRatio()));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                breatheView = new CardWidget(getContext());
                breatheView.setSize(width, height);
                breatheView.setIcon(src);
                addView(breatheView);
                // The listener receives the index, so a click can be matched to the image that was
                // shown.
                breatheView.setOnClickListener(new IndexedTagClickListener(this, listener, adItem, item, index));
                break;
            case 5:
                String imageString = null;
                if (adItem != null) {
                    List<AdImage> adImageList = adItem.getImages();
                    if (adImageList != null && adImageList.size() > 0) {
                        imageString = String.valueOf(adImageList.get(0).getUrl());
                    }
                }
                // Same sizing rule as type 3: screen size times ratio, truncated, or 0 and 0 when
                // the size is null.
                int threeDimensionalWidth = 0;
                int threeDimensionalHeight = 0;
                try {
                    threeDimensionalWidth = (int) (screenWidth * Double.valueOf(item.getSize().getWidthRatio()));
                    threeDimensionalHeight = (int) (screenHeight * Double.valueOf(item.getSize().getHeightRatio()));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                waveView = new TitledImageWidget(getContext());
                waveView.setSize(threeDimensionalWidth, threeDimensionalHeight);
                waveView.setIcon(imageString);
                addView(waveView);
                waveView.setOnClickListener(new SimpleTagClickListener(this, listener, adItem, item));
                break;

            case 104:
                // The view is created before the icon and size are read, and it is filled in once
                // they are known.
                swingView = new RedPacketView(getContext());
                String giftIcon = null;
                if (adItem != null) {
                    List<AdImage> adImageList = adItem.getImages();
                    if (adImageList != null && adImageList.size() > 0) {
                        giftIcon = String.valueOf(adImageList.get(0).getUrl());
                    }
                }
                int giftWidth = 0;
                int giftHeight = 0;
                try {
                    giftWidth = (int) (screenWidth * Double.valueOf(item.getSize().getWidthRatio()));
                    giftHeight = (int) (screenHeight * Double.valueOf(item.getSize().getHeightRatio()));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                swingView.setSize(giftWidth, giftHeight);
                swingView.setIcon(giftIcon);
                // The countdown is rounded half up to a long: 4.5 gives 5 and 4.4 gives 4. This
                // read sits outside the try, so a null size throws here even though the sizing
                // block above caught it.
                long giftTime = Math.round(Double.valueOf(item.getSize().getCountdown()));
                swingView.setRemainingTime(giftTime);
                addView(swingView);
                swingView.setOnClickListener(new TagClickListenerNoLink(this, listener, adItem, item));
                break;
            case 10004:
                // Built the same way as type 104; only the click listener class differs.
                swingView = new RedPacketView(getContext());
                String redPacket = null;
                if (adItem != null) {
                    List<AdImage> adImageList = adItem.getImages();
                    if (adImageList != null && adImageList.size() > 0) {
                        redPacket = String.valueOf(adImageList.get(0).getUrl());
                    }
                }
                int redPacketWidth = 0;
                int redPacketHeight = 0;
                try {
                    redPacketWidth = (int) (screenWidth * Double.valueOf(item.getSize().getWidthRatio()));
                    redPacketHeight = (int) (screenHeight * Double.valueOf(item.getSize().getHeightRatio()));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                swingView.setSize(redPacketWidth, redPacketHeight);
                swingView.setIcon(redPacket);
                long countdown = Math.round(Double.valueOf(item.getSize().getCountdown()));
                swingView.setRemainingTime(countdown);
                addView(swingView);
                swingView.setOnClickListener(new TagClickListenerNoLinkAlt(this, listener, adItem, item));
                break;
            // Any other type, including 0 from a missing AdItem, adds no child. The getters then
            // return null, and so does getActiveView.
            default:
                break;

        }
    }

    /**
     * 获得tipType
     *
     * @return tipType
     */
    public int getTipType() {
        return tipType;
    }

    /**
     * 按类型释放当前的标签视图
     */
    public void triggerTipClick() {
        // Only calls onRelease. For text tag types it acts only on a tipView built with
        // displayMode 0, so bubble, wave and PointTagView children are left alone. Types 3, 4, 5,
        // 104 and 10004 call without a null check and depend on the constructor having built the
        // view for that type. mIvaType values with no case here do nothing.
        switch (mIvaType) {
            case 1:
                if (displayMode == 0 && tipView != null) {
                    tipView.onRelease();
                }
                break;
            case 2:
                if (displayMode == 0 && tipView != null) {
                    tipView.onRelease();
                }
                break;
            case 3:
                sizedTipView.onRelease();
                break;
            case 4:
                breatheView.onRelease();
                break;
            case 5:
                waveView.onRelease();
                break;
            case 8:
                if (displayMode == 0 && tipView != null) {
                    tipView.onRelease();
                }
                break;

            // Types 101 to 103 follow the same rule as the other text tag types.
            case 101:
            case 102:
            case 103:
                if (displayMode == 0 && tipView != null) {
                    tipView.onRelease();
                }
                break;

            case 104:
                swingView.onRelease();
                break;
            case 10004:
                swingView.onRelease();
                break;
        }
    }

    public TagItem getItem() {
        // Returns a new empty TagItem when item is null, so callers never get null. Changes made
        // to that substitute object are not kept.
        return item == null ? new TagItem() : item;
    }

    public int getIvaType() {
        return mIvaType;
    }

    public CardWidget getBreatheView() {
        return breatheView;
    }


    public RedPacketView getSwingView() {
        return swingView;
    }

    public BaseIvaView getTipView() {
        return tipView;
    }

    public PointTagView getRolloverView() {
        return rolloverView;
    }

    /**
     * tipType为1时返回气泡视图，否则返回波纹视图
     *
     * @return 当前的气泡或波纹视图
     */
    public View getActiveView() {
        // Any tipType other than 1 returns waveTipView. When neither tip was built (tipType 0),
        // that field is null.
        if (tipType == 1) {
            return soundTipView;
        } else {
            return waveTipView;
        }
    }
}
