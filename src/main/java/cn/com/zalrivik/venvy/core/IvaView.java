package cn.com.zalrivik.venvy.core;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.widget.FrameLayout;

/**
 * The SDK's controller view. The host app creates it over its video area, feeds it the playback
 * position and the video, and the overlay follows what the cloud server gives for that video.
 */
public class IvaView extends FrameLayout {
    static String mAppKey;
    static String mBase64AppKey;
    static String mPackage;
    /**
     * scheme://host:port that every request goes to instead of the code's own addresses; null
     * keeps them.
     */
    static String mServerAddress;

    final Context mContext;
    Uri mSaveUri;
    int mUrlType;
    boolean mSwitchCloudChain;
    int mRenderViewWidth, mRenderViewHigth;
    int mScreenWidth, mScreenHeight;
    long CURPOSTION_LAST_TIME;
    CurrentPositionListener mCurrentListener;
    OutsideLinkClickListener mOutsideLinkClickClickListener;
    SendChatListener mSendChatListener;
    ShowKeyboardListener mShowKeyboardListener;
    TagDismissListener mTagDismissListener;

    public IvaView(Context context) {
        super(context);
        this.mContext = context;
        this.mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Called once by the host app before the first IvaView: the app key signs every request.
     */
    public static void init(Context context, String appKey) {
        mAppKey = appKey;
        mBase64AppKey = Base64.encodeToString(appKey.getBytes(), Base64.NO_WRAP);
        mPackage = context.getPackageName();
    }

    /**
     * Points the SDK at another server, e.g. "http://127.0.0.1:8080"; null goes back to the
     * code's own addresses.
     */
    public static void setServerAddress(String address) {
        mServerAddress = address;
    }

    /**
     * The url with its scheme, host and port replaced by the server address when one is set; the
     * path and query are kept.
     */
    public static String toServer(String url) {
        if (mServerAddress == null || url == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri server = Uri.parse(mServerAddress);
        return uri.buildUpon().scheme(server.getScheme()).encodedAuthority(server.getEncodedAuthority()).build().toString();
    }

    public void setCurrentPositionListener(CurrentPositionListener listener) {
        this.mCurrentListener = listener;
    }

    /**
     * The size in px of the area the video is drawn in; tags are placed at ratios of it.
     */
    public void setRenderSize(int width, int height) {
        this.mRenderViewWidth = width;
        this.mRenderViewHigth = height;
    }

    /**
     * 2 marks a live stream: only the push connection runs, no stored tags or bubbles.
     */
    public void setUrlType(int urlType) {
        this.mUrlType = urlType;
    }

    public void setSwitchCloudChain(boolean on) {
        this.mSwitchCloudChain = on;
    }

    public void setOutsideLinkClickListener(OutsideLinkClickListener listener) {
        this.mOutsideLinkClickClickListener = listener;
    }

    public void setSendChatListener(SendChatListener listener) {
        this.mSendChatListener = listener;
    }

    public void setShowKeyboardListener(ShowKeyboardListener listener) {
        this.mShowKeyboardListener = listener;
    }

    public void setTagDismissListener(TagDismissListener listener) {
        this.mTagDismissListener = listener;
    }

    /**
     * The video being played; its tags, bubbles and pushes follow.
     */
    public void setVideoPath(Uri uri) {
        this.mSaveUri = uri;
        this.CURPOSTION_LAST_TIME = 0;
    }
}
