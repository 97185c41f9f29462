/*
 * Transparent overlay that hosts the interactive windows drawn over a video: one window view per
 * chain type, a windmill tip, a chat input bubble and two full-size containers for chain views.
 * The constructor builds and stacks these children and wires each window's open, close, show and
 * hide callbacks to listener objects that hold this layout. Callers then drive a window by passing
 * a chain type to showTagView, closeTagView, setWindowText, setWindowData, refreshWindowView or
 * isWindowVisible. For the types each method handles, they all use one mapping: 8 is the tag
 * window, 101-103 the chain window, 4 the card, 5 the vote, 104 the red packet, 10004 the share
 * and 1 the link window.
 */
package cn.com.zalrivik.venvy.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.model.message.ChainInfo;
import cn.com.zalrivik.venvy.parser.DeviceUtil;
import cn.com.zalrivik.venvy.view.AdBanner;
import cn.com.zalrivik.venvy.view.BaikeCardView;
import cn.com.zalrivik.venvy.view.CardWidget;
import cn.com.zalrivik.venvy.view.CouponAdView;
import cn.com.zalrivik.venvy.view.CouponRedPacketView;
import cn.com.zalrivik.venvy.view.InteractiveCardView;
import cn.com.zalrivik.venvy.view.VoteCardView;
import cn.com.zalrivik.venvy.widget.ChatInputView;

public final class OverlayLayout extends RelativeLayout {
    private ChatInputView cloudBubble;//云泡泡
    private RelativeLayout showChainLayout, hideChainLayout;
    private Context mContext;
    private AdBanner tagWindow;
    private CouponRedPacketView redPacketWindow;
    private CouponAdView shareWindow;
    private BaikeCardView linkWindow;
    private InteractiveCardView chainWindow;
    private CardWidget cardWindow;
    private VoteCardView voteWindow;
    private RotatingTipView windmillTip;
    /**
     * Time in milliseconds of the last windmill text shown. The value 0 means none has been shown
     * yet, which lets the first showWindmillText call through unconditionally.
     */
    long lastShowTime = 0;
    /**
     * These listeners are set by the owner through the setters below. They are package-private, so
     * the callback classes in this package that are built with this layout can reach them.
     */
    LinkClickListener linkClickListener;
    SendChatListener sendChatListener;
    ShowKeyboardListener showKeyboardListener;
    CloudStatusListener cloudStatusListener;
    TagDismissListener tagDismissListener;
    ChainListener chainListener;

    public OverlayLayout(Context context) {
        super(context);
        this.mContext = context;
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setClickable(false);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        hideChainLayout = new RelativeLayout(mContext);
        hideChainLayout.setBackgroundColor(Color.TRANSPARENT);
        // The hide-chain container starts GONE and appears only after onOpenHideChain. The
        // show-chain container below starts visible.
        hideChainLayout.setId(900);
        hideChainLayout.setVisibility(View.GONE);
        // Both chain containers fill the overlay, so views added to them are placed relative to
        // the whole overlay area.
        RelativeLayout.LayoutParams hideParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        hideChainLayout.setLayoutParams(hideParams);

        showChainLayout = new RelativeLayout(mContext);
        showChainLayout.setBackgroundColor(Color.TRANSPARENT);
        showChainLayout.setId(800);
        RelativeLayout.LayoutParams showParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        showChainLayout.setLayoutParams(showParams);

        windmillTip = new RotatingTipView(mContext);
        windmillTip.setTag(1234);
        windmillTip.setVisibility(View.GONE);
        RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        tipParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tipParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // These margins are raw pixels, not dp, so the tip's offset from the top-left corner
        // changes with screen density.
        tipParams.setMargins(20, 20, 0 , 0);
        windmillTip.setLayoutParams(tipParams);

        // Only the device kind decides the initial visibility at the end of this constructor. A
        // pad starts INVISIBLE.
        boolean isPad = DeviceUtil.isPad(mContext);

        tagWindow = new AdBanner(mContext);
        tagWindow.setTag(1235);
        cardWindow = new CardWidget(mContext);
        cardWindow.setTag(1236);
        voteWindow = new VoteCardView(mContext);
        voteWindow.setTag(1237);
        redPacketWindow = new CouponRedPacketView(mContext);
        redPacketWindow.setTag(1238);
        shareWindow = new CouponAdView(mContext);
        shareWindow.setTag(1240);
        linkWindow = new BaikeCardView(mContext);
        linkWindow.setTag(1239);
        chainWindow = new InteractiveCardView(mContext);
        chainWindow.setTag(1241);

        // Each listener object receives this layout. The hide listener is DismissListener on every
        // window except the share window, which uses TimeoutListener. The card window and red
        // packet window get no close listener.
        tagWindow.setOpenListener(new VideoLinkListener(this));
        tagWindow.setCloseListener(new UrlClickListener(this));
        tagWindow.setShowListener(new PrimaryActionListener(this));
        tagWindow.setHideListener(new DismissListener(this));

        chainWindow.setCloseListener(new UrlClickListener(this));
        chainWindow.setShowListener(new PrimaryActionListener(this));
        chainWindow.setHideListener(new DismissListener(this));
        chainWindow.setOpenListener(new ButtonLinkListener(this));

        redPacketWindow.setShowListener(new PrimaryActionListener(this));
        redPacketWindow.setOpenListener(new OverlayLinkListener(this));
        redPacketWindow.setHideListener(new DismissListener(this));

        shareWindow.setHideListener(new TimeoutListener(this));
        shareWindow.setShowListener(new SecondaryActionListener(this));
        shareWindow.setOpenListener(new TagLinkListener(this));

        linkWindow.setHideListener(new DismissListener(this));
        linkWindow.setShowListener(new TertiaryActionListener(this));
        linkWindow.setCloseListener(new UrlClickListener(this));
        linkWindow.setOpenListener(new ButtonLinkListener(this));


        voteWindow.setShowListener(new PrimaryActionListener(this));
        voteWindow.setCloseListener(new UrlClickListener(this));
        voteWindow.setOpenListener(new ButtonLinkListener(this));
        voteWindow.setHideListener(new DismissListener(this));

        cardWindow.setShowListener(new PrimaryActionListener(this));
        cardWindow.setHideListener(new DismissListener(this));
        cardWindow.setOpenListener(new ButtonLinkListener(this));


        cloudBubble = new ChatInputView(mContext);
        // Sending from the chat input goes to ChatSendListener, and showing the input goes to
        // ChatInputShownListener. Both hold this layout.
        cloudBubble.setSendListener(new ChatSendListener(this));
        cloudBubble.setInputShownListener(new ChatInputShownListener(this));
        // Add order sets z-order: the chain containers sit at the bottom, then windmillTip and
        // cloudBubble, and linkWindow is drawn on top.
        addView(hideChainLayout);
        addView(showChainLayout);
        addView(windmillTip);
        addView(cloudBubble);
        addView(this.tagWindow);
        addView(this.chainWindow);
        addView(this.cardWindow);
        addView(this.voteWindow);
        addView(this.redPacketWindow);
        addView(this.shareWindow);
        addView(this.linkWindow);
        // This visibility is only the starting state: onConfigurationChanged later replaces it
        // based on orientation.
        if (isPad){
            this.setVisibility(View.INVISIBLE);
        }else {
            this.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Touches are left to RelativeLayout. Because the constructor turns clickable off, touches
        // landing on the overlay itself are not consumed and reach the views beneath it.
        return super.onTouchEvent(event);
    }


    /**
     * Re-shows the tip through showTip. Unlike showWindmillText, this call is not throttled.
     */
    public final void refreshWindmill(){
        windmillTip.showTip();
    }

    public final void showWindmillText(int resId,String text) {
        long currentTime = System.currentTimeMillis();
        // The first call always shows the text; later calls show it only once more than 60000 ms
        // have passed. For example, a call 30 s after the last shown text is dropped, while one 61
        // s after is shown. Dropped calls leave lastShowTime unchanged.
        if (lastShowTime ==0){
            windmillTip.setText(text);
            windmillTip.showColored(resId);
            lastShowTime = currentTime;
        }else {
            if ((currentTime - lastShowTime) > 60000L){
                windmillTip.setText(text);
                windmillTip.showColored(resId);
                lastShowTime = currentTime;
            }
        }
    }

    public final void showTagView(AdItem item, int chainType, int cardIndex) {
        // Types that match no branch, such as 2, are ignored without any error.
        if (8 == chainType) {
            tagWindow.showItem(item);
        } else if (101 == chainType || 102 == chainType || 103 == chainType) {
            // All three chain types share one window. The type is passed on so that window
            // receives the specific value.
            chainWindow.onItemShown(item, chainType);
        } else if (4 == chainType) { // card widget
            // cardIndex is used only for the card window; every other type ignores it.
            cardWindow.onItemShown(item, cardIndex);
        } else if (5 == chainType) {
            voteWindow.showItem(item);

        } else if (104 == chainType) {
            redPacketWindow.showItem(item);

        } else if (10004 == chainType) {
            shareWindow.showItem(item);

        } else if (1 == chainType) {
            linkWindow.showItem(item);

        }
    }

    /**
     * Uses the same type-to-window mapping as showTagView; unmatched types do nothing.
     */
    public final void closeTagView(int chainType) {
        if (8 == chainType) {
            tagWindow.onCloseCloudWindow();
        } else if (101 == chainType || 102 == chainType || 103 == chainType) {
            chainWindow.onCloseCloudWindow();
        } else if (4 == chainType) {
            cardWindow.onCloseCloudWindow();
        } else if (5 == chainType) {
            voteWindow.onCloseCloudWindow();

        } else if (104 == chainType) {
            redPacketWindow.onCloseCloudWindow();

        } else if (10004 == chainType) {
            shareWindow.onCloseCloudWindow();

        } else if (1 == chainType) {
            linkWindow.onCloseCloudWindow();

        }
    }

    /**
     * The windows of types 1, 4, 5, 8 and 101-103 take the notice text, the key they keep their
     * likes, cards and votes under; other types are ignored.
     */
    public final void setWindowText(int chainType, String result) {
        if (4 == chainType) {
            cardWindow.onNotice(result);
        } else if (5 == chainType) {
            voteWindow.onNotice(result);
        } else if (1 == chainType) {
            linkWindow.onNotice(result);
        } else if (8 == chainType) {
            tagWindow.onNotice(result);
        } else if (101 == chainType || 102 == chainType || 103 == chainType) {
            chainWindow.onNotice(result);
        }
    }

    public final void showShareInfo(int chainType, String qrCode, String downUrl) {
        // Only the share window takes a QR code and a download URL, so any other type is ignored.
        if (10004 == chainType) {
            shareWindow.onPayload(qrCode, downUrl);
        }
    }


    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait hides the overlay as INVISIBLE, which keeps its layout space; any other
        // orientation shows it.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
           this.setVisibility(View.INVISIBLE);
        } else {
            this.setVisibility(View.VISIBLE);
        }
    }

    public final void refreshWindowView(int scaleSize, int chainType) {
        // scaleSize reaches the tag, card, vote, red packet and share windows. The share window
        // receives it through showLoading. The chain and link windows are re-laid out without it.
        if (chainType == 8) {
            if (tagWindow != null) {
                tagWindow.scaleTo(scaleSize);
            }
        } else {
            if (101 == chainType || 102 == chainType || 103 == chainType) {
                if (chainWindow != null) {
                    chainWindow.adjustLayout();
                }
            }else if (chainType == 4) {
                if (cardWindow != null) {
                    cardWindow.resize(scaleSize);
                }
            }else if (chainType == 5) {
                if (voteWindow != null){
                    voteWindow.setHeight(scaleSize);
                }

            } else if (chainType == 104) {
                if (redPacketWindow != null) {
                    redPacketWindow.applyScale(scaleSize);

                }
            } else if (chainType == 10004) {
                if (shareWindow != null) {
                    shareWindow.showLoading(scaleSize);
                }

            } else if (chainType == 1) {
                if (linkWindow != null) {
                    linkWindow.applyScale();
                }

            }
        }
    }

    public final void onCloseCloudbubble() {
        if (cloudBubble != null) {
            // GONE rather than INVISIBLE, so the hidden chat input takes no space in this
            // RelativeLayout.
            cloudBubble.setVisibility(View.GONE);
        }
    }

    public final void onOpenCloudbubble() {
        if (cloudBubble != null) {
            cloudBubble.setVisibility(View.VISIBLE);
        }
    }

    public final void onOpenWindmill() {
        windmillTip.setVisibility(View.VISIBLE);
    }

    public final void onCloseWindmill() {
        windmillTip.setVisibility(View.GONE);
    }
    public final void onCloseHideChain() {
        if (hideChainLayout != null){
            hideChainLayout.setVisibility(View.GONE);
        }
    }

    public final void onCloseShowChain(){
        if (hideChainLayout != null) {
            showChainLayout.setVisibility(View.GONE);
        }

    }

    public final void onOpenHideChain() {
        if (hideChainLayout != null){
            hideChainLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Returns false for any chain type that has no window here.
     */
    public final boolean isWindowVisible(int chainType) {
        if (8 == chainType) {
            return tagWindow.isShowing();
        } else if (101 == chainType || 102 == chainType || 103 == chainType) {
            return chainWindow.isShowing();
        } else if (4 == chainType) { // card widget
            return cardWindow.isShowing();
        } else if (5 == chainType) {
            return voteWindow.isShowing();
        } else if (104 == chainType) {
            return redPacketWindow.isShowing();
        } else if (10004 == chainType) {
            return shareWindow.isShowing();
        } else if (1 == chainType) {
            return linkWindow.isShowing();
        }
        return false;
    }

    public final void addBubbleView(View view) {
        // Views go into the chat input's toolbar. A null view is skipped.
        if (cloudBubble != null && view != null) {
            cloudBubble.addToolbarView(view);
        }
    }

    /**
     * Empties the chat toolbar and both chain containers. The window views are left in place with
     * their current visibility.
     */
    public final void clearViews() {
        if (cloudBubble != null) {
            cloudBubble.clearToolbar();
        }
        if (showChainLayout != null) {
            showChainLayout.removeAllViews();
        }
        if (hideChainLayout != null) {
            hideChainLayout.removeAllViews();
        }
    }

    public final void removeBubbleView(View view) {
        if (cloudBubble != null && view != null) {
            cloudBubble.removeToolbarView(view);
        }
    }
    public final void clearCloudBubble() {
        if (cloudBubble != null) {
            cloudBubble.clearToolbar();
        }
    }

    public final void refreshVoteWindow() {
        if (voteWindow != null) {
            voteWindow.onReset();
        }
    }

    /**
     * Vote data goes straight to the vote window, with no chain-type check.
     */
    public final void showVoteInfo(ChainInfo info) {
        if (voteWindow != null) {
            voteWindow.onVoteUpdated(info);
        }
    }

    public final void setShowKeyboardListener(ShowKeyboardListener showKeyboardListener) {
        this.showKeyboardListener = showKeyboardListener;
    }

    public final void setSendChatListener(SendChatListener sendChatListener) {
        this.sendChatListener = sendChatListener;
    }

    public final void setLinkClickListener(LinkClickListener linkClickListener) {
        this.linkClickListener = linkClickListener;
    }

    public final void setCloudStatusListener(CloudStatusListener cloudStatusListener) {
        this.cloudStatusListener = cloudStatusListener;
    }

    public final void setTagDismissListener(TagDismissListener tagDismissListener) {
        this.tagDismissListener = tagDismissListener;
    }

    public final void setChainListener(ChainListener chainListener) {
        this.chainListener = chainListener;
    }

    public final void setWindowData(String data, int chainType) {
        // Only types 1, 8 and 101-103 take a data string, used as the link window's baike image,
        // the tag window's icon URL or the chain window's cover image. Empty data is never passed
        // to the window.
        switch (chainType) {
            case 1:
                if (linkWindow != null && !TextUtils.isEmpty(data)) {
                    linkWindow.showBaikeImage(data);
                }
                break;
            case 8:
                if (tagWindow != null && !TextUtils.isEmpty(data)) {
                    tagWindow.loadIconUrl(data);
                }
                break;
            case 101:
            case 102:
            case 103:
                if (chainWindow != null && !TextUtils.isEmpty(data)) {
                    chainWindow.setCoverImage(data);
                }
                break;
            default:
                break;
        }
    }

    public final void addHideChainView(View view) {
        // Exceptions from addView, such as the one ViewGroup throws for a child that already has a
        // parent, are printed and swallowed, so the caller sees no error.
        try {
            hideChainLayout.addView(view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void removeHideChainView(View view) {
        try {
            hideChainLayout.removeView(view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public final void addShowChainView(View view) {
        try {
            showChainLayout.addView(view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void removeShowChainView(View view) {
        try {
            showChainLayout.removeView(view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Counts only the show-chain container; the hide-chain container is not included.
     */
    public final int getChainChildCount() {
        if (showChainLayout != null) {
            return showChainLayout.getChildCount();
        } else {
            return 0;
        }
    }

    public final View getChainChildAt(int index) {
        if (showChainLayout != null) {
            // ViewGroup.getChildAt returns null for an index out of range. The fresh unattached
            // View is returned only when the container itself is null.
            return showChainLayout.getChildAt(index);
        } else {
            return new View(mContext);
        }
    }

}
