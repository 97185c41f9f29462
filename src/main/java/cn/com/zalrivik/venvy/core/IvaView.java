package cn.com.zalrivik.venvy.core;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.com.video.venvy.util.MD5Util;
import cn.com.zalrivik.venvy.parser.RandomUtil;
import cn.com.zalrivik.venvy.parser.StringUtil;
import cn.com.zalrivik.venvy.tracking.ConnectUtils;
import cn.com.zalrivik.venvy.tracking.HttpRequest;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The SDK's controller view. The host app creates it over its video area, feeds it the playback
 * position and the video, and the overlay follows what the cloud server gives for that video.
 */
public class IvaView extends FrameLayout {
    //Server Api
    private static final String REGISTER_VIDEO = "http://api.example/api/videos";
    private static final String CONFIG = "http://api.example/api/config";
    private static final String TAG_LIST = "http://api.example/api/videos/%s/tags";
    private static final String CHAT_LIST = "http://api.example/api/videos/%s/bubbles";

    static String mAppKey;
    static String mBase64AppKey;
    static String mPackage;
    /**
     * scheme://host:port that every request, and the push connection, go to instead of the
     * code's own addresses; null keeps them.
     */
    static String mServerAddress;
    static String mBrokerAddress;

    final Context mContext;
    final ConnectUtils mConnectUtils;
    final OverlayLayout mShowTagLayout;
    volatile boolean mExit;
    int mAgainHttpNum;
    String mVideoId;
    Uri mSaveUri;
    int mUrlType;
    boolean mSwitchCloudChain;
    boolean mToMyApp, mWindmill, mBubble;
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
        this.mConnectUtils = new ConnectUtils(mAppKey, mBase64AppKey, mPackage);
        this.mShowTagLayout = new OverlayLayout(context);
        addView(mShowTagLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new Thread(new ServerTimeTask(context)).start();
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
     * Points the SDK at another server, e.g. "http://127.0.0.1:8080" and its push broker
     * "tcp://127.0.0.1:1883"; null goes back to the code's own addresses.
     */
    public static void setServerAddress(String address, String brokerAddress) {
        mServerAddress = address;
        mBrokerAddress = brokerAddress;
    }

    /**
     * The url with its scheme, host and port replaced by the server address when one is set; the
     * path and query are kept.
     */
    public static String toServer(String url) {
        return replaceAddress(url, mServerAddress);
    }

    static String replaceAddress(String url, String address) {
        if (address == null || url == null) {
            return url;
        }
        Uri server = Uri.parse(address);
        return Uri.parse(url).buildUpon().scheme(server.getScheme()).encodedAuthority(server.getEncodedAuthority()).build().toString();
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
        this.mExit = true;
        this.mSaveUri = uri;
        this.CURPOSTION_LAST_TIME = 0;
        this.mAgainHttpNum = 0;
        onTellServerJsonHttp(uri.toString());
    }

    public void onPlay(long position) {
        mConnectUtils.reportPlay(mContext, mVideoId, String.valueOf(position));
    }

    public void onPause(long position) {
        mConnectUtils.reportPause(mContext, mVideoId, String.valueOf(position));
    }

    public void onDrag(long fromPosition, long toPosition) {
        mConnectUtils.reportDrag(mContext, mVideoId, String.valueOf(fromPosition), String.valueOf(toPosition));
    }

    public void onClose(long position) {
        mConnectUtils.reportClose(mContext, mVideoId, String.valueOf(position));
    }

    /**
     * Stops the overlay's work for the current video.
     */
    public void release() {
        mExit = true;
    }

    /**
     * Adds utctime, then the token over the fields in name order, as the tracking reports sign
     * theirs, then the unsigned venvy_* fields.
     */
    private Map<String, String> sign(Map<String, String> fields) {
        String utctime = String.valueOf(StringUtil.getTimeDifference(mContext) + StringUtil.currentTime());
        fields.put("utctime", utctime);
        Map<String, String> param = new LinkedHashMap<>(new TreeMap<>(fields));
        String token = MD5Util.vvcommontokenencryption(mAppKey, StringUtil.mapToJson(param), mPackage);
        param.put("venvy_key", mBase64AppKey);
        param.put("venvy_token", token);
        param.put("venvy_identity", utctime + RandomUtil.randomString());
        return param;
    }

    /**
     * Registers the video; the reply gives its id and starts the rest.
     */
    void onTellServerJsonHttp(String videoUrl) {
        Map<String, String> param = new LinkedHashMap<>();
        param.put("video", videoUrl);
        HttpRequest.send(REGISTER_VIDEO, sign(param)).enqueue(new ConnectResponseCallback(this));
    }

    void onThemeConnectServerJsonHttp() {
        HttpRequest.get(CONFIG, sign(new LinkedHashMap<String, String>())).enqueue(new ThemeResponseCallback(this));
    }

    void onTagConnectServerJsonHttp(String videoId, int flag) {
        HttpRequest.get(String.format(TAG_LIST, videoId), sign(new LinkedHashMap<String, String>())).enqueue(new NoOpCallbackA(this));
    }

    void onChatConnectServerJsonHttp(String videoId) {
        HttpRequest.get(String.format(CHAT_LIST, videoId), sign(new LinkedHashMap<String, String>())).enqueue(new NoOpCallbackA(this));
    }

    void initMqtt() {
    }

    void onOpenWindmill() {
        mShowTagLayout.onOpenWindmill();
    }

    void onOpenCloudbubble() {
        mShowTagLayout.onOpenCloudbubble();
    }

    public void closeTagView(int chainType) {
        mShowTagLayout.closeTagView(chainType);
    }

    public boolean isWindowVisible(int chainType) {
        return mShowTagLayout.isWindowVisible(chainType);
    }

    public void onCloseCloudbubble() {
        mShowTagLayout.onCloseCloudbubble();
    }

    public void onCloseWindmill() {
        mShowTagLayout.onCloseWindmill();
    }

    public void refreshWindmill() {
        mShowTagLayout.refreshWindmill();
    }

    public void onOpenHideChain() {
        mShowTagLayout.onOpenHideChain();
    }

    public void onCloseHideChain() {
        mShowTagLayout.onCloseHideChain();
    }

    public void onCloseShowChain() {
        mShowTagLayout.onCloseShowChain();
    }

    public void clearViews() {
        mShowTagLayout.clearViews();
    }

    public int getChainChildCount() {
        return mShowTagLayout.getChainChildCount();
    }

    public View getChainChildAt(int index) {
        return mShowTagLayout.getChainChildAt(index);
    }
}
