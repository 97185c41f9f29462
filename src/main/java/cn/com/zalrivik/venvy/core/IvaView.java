/*
 * Sits over the host's video area and drives the overlay layer it holds. init and setServerAddress
 * set static key, package and address values that every instance and request reads. setVideoPath
 * drops the previous video's work, then registers the new URL with a signed request. Push payloads
 * reach loveLogic, which hands view work to mHandler as messages, and tags and bubbles follow the
 * position on worker threads. These threads start only once a position listener is set. A tap
 * lands in onTagClick, which stores the tapped tag in fields and opens a link, a dialog or the
 * overlay window. release stops the threads' sources and clears the lists they read.
 */
package cn.com.zalrivik.venvy.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import cn.com.video.venvy.util.MD5Util;
import cn.com.zalrivik.venvy.dialog.BaseDialog;
import cn.com.zalrivik.venvy.listener.OnTagClickListener;
import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.model.ad.LinkInfo;
import cn.com.zalrivik.venvy.model.message.ChainInfo;
import cn.com.zalrivik.venvy.model.message.TagSettings;
import cn.com.zalrivik.venvy.model.tag.ClickMonitors;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.parser.DensityUtil;
import cn.com.zalrivik.venvy.parser.RandomUtil;
import cn.com.zalrivik.venvy.parser.ResourceUtil;
import cn.com.zalrivik.venvy.parser.ResponseParser;
import cn.com.zalrivik.venvy.parser.StringUtil;
import cn.com.zalrivik.venvy.tracking.ConnectUtils;
import cn.com.zalrivik.venvy.tracking.HttpRequest;
import cn.com.zalrivik.venvy.widget.BaseIvaView;
import cn.com.zalrivik.venvy.widget.CardWidget;
import cn.com.zalrivik.venvy.widget.PointTagView;
import cn.com.zalrivik.venvy.widget.RedPacketView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's controller view. The host app creates it over its video area, feeds it the playback
 * position and the video, and the overlay follows what the cloud server gives for that video.
 */
public class IvaView extends FrameLayout implements OnTagClickListener {
    //Server Api
    private static final String REGISTER_VIDEO = "http://api.example/api/videos";
    private static final String CONFIG = "http://api.example/api/config";
    /**
     * The %s in this and the next URL is filled with the video id by String.format.
     */
    private static final String TAG_LIST = "http://api.example/api/videos/%s/tags";
    private static final String CHAT_LIST = "http://api.example/api/videos/%s/bubbles";
    /**
     * The %s in these three URLs is filled with a dg id.
     */
    private static final String TAG_DETAIL = "http://api.example/api/dgs/%s";
    private static final String VOTE_OPTIONS = "http://api.example/api/dgs/%s/options";
    private static final String FILE_CONFIG = "http://api.example/api/dgs/%s/config";
    private static final String TELL_MQTT = "http://api.example/api/mqtt/clients";
    /**
     * initMqtt swaps this broker's scheme and authority for mBrokerAddress when one is set.
     */
    private static final String MQTT_BROKER = "tcp://mqtt.example:1883";

    //Push message types
    static final String PUSH_TAG = "tag";
    /**
     * loveLogic compares a push's type against these values; a push with any other type is
     * dropped.
     */
    static final String PUSH_VOTE = "vote";
    static final String PUSH_BUBBLE = "bubble";
    static final String PUSH_DOTS = "dots";
    static final String PUSH_REMOVE = "remove";

    /**
     * The constructor copies these into its ConnectUtils, so an IvaView built before init keeps
     * null key values for its whole life.
     */
    static String mAppKey;
    static String mBase64AppKey;
    static String mPackage;
    /**
     * scheme://host:port that every request goes to instead of the code's own addresses; null
     * keeps them. mBrokerAddress does the same for the push connection.
     */
    static String mServerAddress;
    static String mBrokerAddress;

    final Context mContext;
    final TagMessageHandler mHandler;
    final ConnectUtils mConnectUtils;
    final OverlayLayout mShowTagLayout;
    /**
     * Set by release and read under the lock in startReconnect; volatile so the write is seen
     * across threads.
     */
    volatile boolean mExit;
    int mAgainHttpNum;
    String mVideoId;
    String mTagId, mDgId;
    int mIvaType, mCardIndex;
    long mStartShowDgTime;
    View mSaveView;
    Uri mSaveUri;
    int mUrlType;
    boolean mSwitchCloudChain;
    boolean mToMyApp, mWindmill, mBubble;
    int mChatHttpNum, mChatTotal;
    /**
     * Copy-on-write so a poller thread can iterate while the UI thread adds to or clears the list,
     * without a ConcurrentModificationException.
     */
    final List<View> mChatItemLayouts = new CopyOnWriteArrayList<>();
    /**
     * One drawable id per avatar index, looked up by name in the constructor.
     */
    final int[] mResChatImage = new int[RandomUtil.CHAT_IMAGE_COUNT];
    final List<cn.com.zalrivik.venvy.widget.IvaView> mTagViews = new CopyOnWriteArrayList<>();
    /**
     * Live tag views from dots pushes, keyed by tag id. A remove push takes a view out by the same
     * id, and onTagClick tests membership here to tell a live tag from a stored one.
     */
    final Map<String, cn.com.zalrivik.venvy.widget.IvaView> mLoveViews = new HashMap<>();
    int mRenderViewWidth, mRenderViewHeight;
    int mScreenWidth, mScreenHeight;
    long mLastPosition;
    int mSeekToCount;
    CurrentPositionListener mCurrentListener;
    OutsideLinkClickListener mOutsideLinkClickListener;
    SendChatListener mSendChatListener;
    ShowKeyboardListener mShowKeyboardListener;
    TagDismissListener mTagDismissListener;
    MqttClient mClient;
    MqttConnectOptions mConnectOption;
    /**
     * Persisted once per install. It serves both as the MQTT client id and as the id sent to the
     * server in onTellServeMqttClient.
     */
    final String mClientId;
    boolean mMqttHttp;
    /**
     * Guarded by this object's monitor in both startReconnect and release.
     */
    private ScheduledExecutorService mReconnect;
    Thread mTagThread, mChatThread;

    public IvaView(Context context) {
        super(context);
        this.mContext = context;
        // The handler gets this view so its messages can act on the overlay.
        this.mHandler = new TagMessageHandler(this);
        this.mScreenWidth = DensityUtil.getScreenWidth(context);
        this.mScreenHeight = DensityUtil.getScreenHeight(context);
        // Takes the static key, Base64 key and package as they are at this moment, so init must
        // already have run.
        this.mConnectUtils = new ConnectUtils(mAppKey, mBase64AppKey, mPackage);
        this.mShowTagLayout = new OverlayLayout(context);
        addView(mShowTagLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mShowTagLayout.setLinkClickListener(new LinkClickHandler(this));
        mShowTagLayout.setSendChatListener(new SendChatHandler(this));
        mShowTagLayout.setShowKeyboardListener(new ShowKeyboardHandler(this));
        mShowTagLayout.setCloudStatusListener(new ConnectReplyHandler(this));
        mShowTagLayout.setTagDismissListener(new TagDismissCallback(this));
        mShowTagLayout.setChainListener(new ViewReadyRelay(this));
        for (int i = 0; i < mResChatImage.length; i++) {
            // Asks for the ids with suffixes 0 to CHAT_IMAGE_COUNT - 1, one per array slot.
            mResChatImage[i] = ResourceUtil.getDrawableId(context, "venvy_iva_sdk_chat_avatar_" + i);
        }
        // one client id per install
        SharedPreferences prefs = context.getSharedPreferences(StringUtil.PREFS_FILE, Context.MODE_PRIVATE);
        String clientId = prefs.getString("client_id", null);
        // A missing id is created once. commit writes it synchronously, so later instances read
        // the same id.
        if (clientId == null) {
            clientId = "venvy" + RandomUtil.randomString() + RandomUtil.randomString();
            prefs.edit().putString("client_id", clientId).commit();
        }
        this.mClientId = clientId;
        // Fetches the server time on its own thread so construction does not wait on the network.
        new Thread(new ServerTimeTask(context)).start();
    }

    /**
     * Called once by the host app before the first IvaView: the app key signs every request.
     */
    public static void init(Context context, String appKey) {
        mAppKey = appKey;
        // NO_WRAP leaves no trailing newline in the venvy_key value that sign adds. A null appKey
        // throws here.
        mBase64AppKey = Base64.encodeToString(appKey.getBytes(), Base64.NO_WRAP);
        mPackage = context.getPackageName();
    }

    /**
     * Points the SDK at another server, e.g. "http://127.0.0.1:8080" and its push broker
     * "tcp://127.0.0.1:1883"; null goes back to the code's own addresses.
     */
    public static void setServerAddress(String address, String brokerAddress) {
        // Each value is stored as given, so one can be null while the other is set.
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
        // With no address the url comes back unchanged; a null url stays null.
        if (address == null || url == null) {
            return url;
        }
        Uri server = Uri.parse(address);
        // Only the scheme and authority (host, port, user info) are taken from the address; any
        // path in the address is ignored.
        return Uri.parse(url).buildUpon().scheme(server.getScheme()).encodedAuthority(server.getEncodedAuthority()).build().toString();
    }

    /**
     * The playback position; the stored tags and bubbles follow it from here on.
     */
    public void setCurrentPositionListener(CurrentPositionListener listener) {
        this.mCurrentListener = listener;
        // Both pollers need a non-null listener. Lists already loaded when it is set start here;
        // the tag list also needs the switch on.
        if (mSwitchCloudChain && !mTagViews.isEmpty()) {
            openShowTag(mTagViews);
        }
        if (!mChatItemLayouts.isEmpty()) {
            openShowChat();
        }
    }

    /**
     * The size in px of the area the video is drawn in; tags are placed at ratios of it.
     */
    public void setRenderSize(int width, int height) {
        // updateTagLocation compares against these values. With a width of 0, every tip counts as
        // passing the right edge.
        this.mRenderViewWidth = width;
        this.mRenderViewHeight = height;
    }

    /**
     * 2 marks a live stream: only the push connection runs, no stored tags or bubbles.
     */
    public void setUrlType(int urlType) {
        this.mUrlType = urlType;
    }

    /**
     * Switches the video's tags on or off; on starts them when they are loaded.
     */
    public void setSwitchCloudChain(boolean on) {
        this.mSwitchCloudChain = on;
        // Setting the switch on with tags loaded starts the poller, which still needs a position
        // listener. Setting it off only stores the flag here.
        if (on && !mTagViews.isEmpty()) {
            openShowTag(mTagViews);
        }
    }

    public void setOutsideLinkClickListener(OutsideLinkClickListener listener) {
        this.mOutsideLinkClickListener = listener;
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
        // The previous video's pushes, checker and queued messages are stopped first so they don't
        // act on the new one.
        release();
        this.mSaveUri = uri;
        this.mLastPosition = 0;
        this.mAgainHttpNum = 0;
        // With mChatHttpNum at 0, the first bubble request asks for pn 1.
        this.mChatHttpNum = 0;
        // A null uri throws here.
        onTellServerJsonHttp(uri.toString());
    }

    public void onPlay(long position) {
        // mVideoId is whatever id is stored at the moment, and null before any is stored. The same
        // holds for the three reports below.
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
     * Stops the overlay's work for the current video: the pollers, the push connection and the
     * pending messages, and clears its tags and bubbles.
     */
    public void release() {
        // Written before the lock is taken. Once this block ends, startReconnect sees the flag
        // under the same lock and starts no new checker.
        mExit = true;
        synchronized (this) {
            if (mReconnect != null) {
                // shutdownNow interrupts a running check and drops later runs.
                mReconnect.shutdownNow();
                mReconnect = null;
            }
        }
        // Copied to a local so the worker closes this client even if mClient is replaced
        // afterwards.
        final MqttClient client = mClient;
        if (client != null) {
            // disconnect can block while it waits for in-flight work, so it and close run off the
            // caller's thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (client.isConnected()) {
                            client.disconnect();
                        }
                        client.close();
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        // A null token removes every pending message and callback of this handler, so queued push
        // work for the old video never runs.
        mHandler.removeCallbacksAndMessages(null);
        mTagViews.clear();
        mChatItemLayouts.clear();
        mLoveViews.clear();
        mShowTagLayout.clearViews();
    }

    /**
     * Adds utctime, then the token over the fields in name order, as the tracking reports sign
     * theirs, then the unsigned venvy_* fields.
     */
    private Map<String, String> sign(Map<String, String> fields) {
        // utctime is StringUtil.currentTime plus the stored time difference, as a decimal string.
        String utctime = String.valueOf(StringUtil.getTimeDifference(mContext) + StringUtil.currentTime());
        // This writes into the caller's map. utctime is part of what the token covers.
        fields.put("utctime", utctime);
        // The TreeMap sorts the keys, for example pn, ps, utctime for a bubble page. The
        // LinkedHashMap keeps that order while the venvy_* fields go after it, outside the token's
        // input.
        Map<String, String> param = new LinkedHashMap<>(new TreeMap<>(fields));
        // The token is computed from the app key, the JSON of the sorted fields, and the package
        // name.
        String token = MD5Util.vvcommontokenencryption(mAppKey, StringUtil.mapToJson(param), mPackage);
        param.put("venvy_key", mBase64AppKey);
        param.put("venvy_token", token);
        // Identity is the same utctime followed by a random string.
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
        // The flag argument plays no part in the request.
        HttpRequest.get(String.format(TAG_LIST, videoId), sign(new LinkedHashMap<String, String>())).enqueue(new TagListResponseCallback(this));
    }

    /**
     * Fetches the next page of the video's bubbles, 1000 a page.
     */
    void onChatConnectServerJsonHttp(String videoId) {
        Map<String, String> param = new LinkedHashMap<>();
        // Asks for the page after mChatHttpNum, so a count of 2 requests pn 3.
        param.put("pn", String.valueOf(mChatHttpNum + 1));
        param.put("ps", "1000");
        HttpRequest.get(String.format(CHAT_LIST, videoId), sign(param)).enqueue(new ChatResponseCallback(this));
    }

    /**
     * Tells the server this client's id, so it can push to the client's own topic.
     */
    void onTellServeMqttClient() {
        Map<String, String> param = new LinkedHashMap<>();
        param.put("clientId", mClientId);
        // mVideoId is null if no id is stored yet.
        param.put("video", mVideoId);
        HttpRequest.send(TELL_MQTT, sign(param)).enqueue(new MqttHttpCallback(this));
    }

    void initMqtt() {
        try {
            // MemoryPersistence keeps in-flight message state in memory only, so nothing is
            // written to disk.
            mClient = new MqttClient(replaceAddress(MQTT_BROKER, mBrokerAddress), mClientId, new MemoryPersistence());
            mConnectOption = new MqttConnectOptions();
            // A clean session makes the broker drop this id's earlier subscriptions and queued
            // messages on each connect.
            mConnectOption.setCleanSession(true);
            // Gives up a connect after 10 s and pings the broker after 20 s of silence.
            mConnectOption.setConnectionTimeout(10);
            mConnectOption.setKeepAliveInterval(20);
            // The callback is set before connecting so no message arriving on connect is missed.
            mClient.setCallback(new MqttCallbackRelay(this));
            connect();
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Connects on a worker thread; MqttConnectTask posts 30001 when connected, 3 when not.
     */
    void connect() {
        // Each call starts a new thread.
        new Thread(new MqttConnectTask(this)).start();
    }

    /**
     * Checks the connection every 3 s from now on and reconnects a lost one; started once.
     */
    synchronized void startReconnect() {
        // mExit is read under the lock that release also takes, so a released view starts no
        // checker.
        if (mReconnect == null && !mExit) {
            mReconnect = Executors.newSingleThreadScheduledExecutor();
            // The first check runs 3 s after this call. A check that throws stops all later
            // checks, as scheduleAtFixedRate does.
            mReconnect.scheduleAtFixedRate(new ConnectionCheckTask(this), 3, 3, TimeUnit.SECONDS);
        }
    }

    /**
     * Follows a push message: a live tag, vote counts, a live bubble, a tag's dot path or a tag's
     * removal. Other types are ignored.
     */
    void loveLogic(String payload) {
        // Parsed once for the type. The vote and bubble branches parse the payload again with
        // their own parsers.
        TagSettings push = ResponseParser.parseTagTypeResponse(payload);
        String type = push.getType();
        if (PUSH_TAG.equals(type)) {
            // View work is sent to mHandler rather than done on this thread.
            mHandler.sendMessage(Message.obtain(mHandler, 10010, push.getTag()));
        } else if (PUSH_VOTE.equals(type)) {
            ChainInfo info = ResponseParser.parseTagListResponse(payload).getQuestionSet();
            // The vote info is keyed to the current video.
            info.setPageKey(mVideoId);
            mShowTagLayout.showVoteInfo(info);
        } else if (PUSH_BUBBLE.equals(type)) {
            mHandler.sendMessage(Message.obtain(mHandler, 10007, ResponseParser.parseItemResponse(payload).getBubbleData()));
        } else if (PUSH_DOTS.equals(type)) {
            TagItem tag = push.getTag();
            // The view is built here and placed through the handler message. A second dots push
            // with the same id replaces the map entry.
            cn.com.zalrivik.venvy.widget.IvaView tagView = new cn.com.zalrivik.venvy.widget.IvaView(mContext, tag, this, mRenderViewWidth, mRenderViewHeight);
            mLoveViews.put(tag.getId(), tagView);
            Message message = Message.obtain(mHandler, 10008, tagView);
            Bundle bundle = new Bundle();
            // The cast requires getDots to return a Serializable list; any other list throws
            // ClassCastException.
            bundle.putSerializable("dots", (Serializable) tag.getDots());
            message.setData(bundle);
            mHandler.sendMessage(message);
        } else if (PUSH_REMOVE.equals(type)) {
            // An unknown id returns null, so no message is sent.
            View tagView = mLoveViews.remove(push.getTag().getId());
            if (tagView != null) {
                mHandler.sendMessage(Message.obtain(mHandler, 10009, tagView));
            }
        }
    }

    /**
     * Starts following the tags with the playback position, unless that already runs.
     */
    void openShowTag(List<cn.com.zalrivik.venvy.widget.IvaView> tagViews) {
        // A finished poller can be replaced. While one runs, a call with any list starts nothing.
        if (mCurrentListener != null && (mTagThread == null || !mTagThread.isAlive())) {
            mTagThread = new Thread(new TagPollingTask(this, tagViews));
            mTagThread.start();
        }
    }

    /**
     * Starts following the bubbles with the playback position, unless that already runs.
     */
    void openShowChat() {
        // Same guard as openShowTag: one bubble poller at a time, and only with a listener.
        if (mCurrentListener != null && (mChatThread == null || !mChatThread.isAlive())) {
            mChatThread = new Thread(new ChatPollingTask(this));
            mChatThread.start();
        }
    }

    void onOpenWindmill() {
        mShowTagLayout.onOpenWindmill();
    }

    void onOpenCloudbubble() {
        mShowTagLayout.onOpenCloudbubble();
    }

    /**
     * Places a tag view at x, y inside the render area; a tag that would pass the right edge opens
     * to the left of its point.
     */
    void updateTagLocation(cn.com.zalrivik.venvy.widget.IvaView tagView, int ivaType, int mode, int x, int y) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int left = x;
        int top = y;
        BaseIvaView tipView = tagView.getTipView();
        PointTagView pointView = tagView.getRolloverView();
        CardWidget cardView = tagView.getBreatheView();
        RedPacketView redPacketView = tagView.getSwingView();
        // Only the first non-null of tip, point, card and red packet is placed, in that order.
        if (tipView != null) {
            // For example, x 600 with total width 200 in a 720 px area gives 800 > 720, so the tip
            // opens right-aligned at 600 minus its text width.
            if (x + tipView.getTotalWidth() > mRenderViewWidth) {
                tipView.layoutRight();
                left = x - tipView.getTextWidth();
            } else {
                tipView.layoutLeft();
            }
        } else if (pointView != null) {
            // Right and bottom overflow are tested apart, and the pair picks one of four layouts.
            boolean right = x + pointView.getTotalWidth() > mRenderViewWidth;
            // A point whose y plus 32 dp passes the area's height counts as bottom, and its top
            // moves up by 26 dp.
            boolean bottom = y + DensityUtil.dip2px(mContext, 32) > mRenderViewHeight;
            if (right && bottom) {
                pointView.layoutFloating();
            } else if (right) {
                pointView.layoutTopEdge();
            } else if (bottom) {
                pointView.layoutBottomEdge();
            } else {
                pointView.layoutCompact();
            }
            if (right) {
                left = x - pointView.getTextWidth();
            }
            if (bottom) {
                top = y - DensityUtil.dip2px(mContext, 26);
            }
        } else if (cardView != null) {
            // The card's offset counts toward the width test and is the amount it shifts left when
            // it overflows.
            if (x + cardView.getSizeWidth() + cardView.getOffset() > mRenderViewWidth) {
                cardView.layoutRight();
                left = x - cardView.getOffset();
            } else {
                cardView.layoutLeft();
            }
        } else if (redPacketView != null) {
            if (x + redPacketView.getSizeWidth() + redPacketView.getOffset() > mRenderViewWidth) {
                redPacketView.layoutRight();
                left = x - redPacketView.getOffset();
            } else {
                redPacketView.layoutLeft();
            }
            // The countdown is scheduled each time the red packet is placed.
            redPacketView.scheduleCountdown();
        }
        // Margins are clamped at 0 so a shifted tag never starts left of or above the area. The
        // right and bottom edges are not clamped.
        params.leftMargin = Math.max(0, left);
        params.topMargin = Math.max(0, top);
        tagView.setLayoutParams(params);
    }

    /**
     * A window opened for the tapped tag view: it is drawn again.
     */
    void callRefresh(View view) {
        // invalidate only schedules a redraw and must be called on the UI thread.
        view.invalidate();
    }

    /**
     * A tapped tag: reported with its click monitors, then its link opens, or its window (or, for
     * types 2 and 3, its dialog) opens with the data its type needs.
     */
    @Override
    public void onTagClick(View tagView, AdItem adItem, String dgId, String tagId, String linkUrl, String iconUrl, int ivaType, int cardIndex) {
        // The tap is stored in fields for the callbacks below, and a later tap overwrites it.
        mSaveView = tagView;
        mDgId = dgId;
        mTagId = tagId;
        mIvaType = ivaType;
        mCardIndex = cardIndex;
        mStartShowDgTime = System.currentTimeMillis();
        mConnectUtils.reportClickTag(mContext, tagId);
        ClickMonitors monitors = adItem.getClickMonitors();
        if (monitors != null && monitors.getAdMaster() != null) {
            // Monitor URLs are fetched without signing, with null params.
            HttpRequest.get(monitors.getAdMaster().getUrl(), null).enqueue(new NoOpCallbackA(this));
        }
        if (monitors != null && monitors.getMiaozhen() != null) {
            HttpRequest.get(monitors.getMiaozhen().getUrl(), null).enqueue(new NoOpCallbackB(this));
        }
        // A link wins once the tap is reported: no dialog or window opens.
        if (linkUrl != null) {
            mShowTagLayout.linkClickListener.openLink(linkUrl);
            return;
        }
        if (ivaType == 2 || ivaType == 3) {
            BaseDialog dialog = BaseDialog.create(mContext, ivaType);
            List<LinkInfo> links = adItem.getLinks();
            // Only the first link's URL goes to the dialog.
            if (links != null && links.size() > 0) {
                dialog.setUrl(links.get(0).getUrl());
            }
            dialog.setShowCallback(new IntKeyedRelay(this, ivaType));
            dialog.setDismissCallback(new ChatRelay(this));
            dialog.setOnDismissListener(new TagDismissHandler(this));
            dialog.show();
            return;
        }
        // Every other type uses the overlay window, sized from this view's height.
        mShowTagLayout.refreshWindowView(getHeight(), ivaType);
        mShowTagLayout.setWindowData(iconUrl, ivaType);
        mShowTagLayout.setWindowText(ivaType, mVideoId);
        if (ivaType == 5) {
            HttpRequest.get(String.format(VOTE_OPTIONS, dgId), sign(new LinkedHashMap<String, String>())).enqueue(new TagListCallback(this, adItem));
        } else if (ivaType == 10004) {
            // A code stored under the dg id is shown without a request. An empty code counts as
            // missing, because TextUtils.isEmpty is true for both.
            String code = mContext.getSharedPreferences(StringUtil.PREFS_FILE, Context.MODE_PRIVATE).getString(dgId, null);
            if (!TextUtils.isEmpty(code)) {
                mShowTagLayout.showShareInfo(10004, mVideoId + mTagId, code);
                mShowTagLayout.showTagView(adItem, ivaType, cardIndex);
            } else {
                HttpRequest.get(String.format(FILE_CONFIG, dgId), sign(new LinkedHashMap<String, String>())).enqueue(new TagResponseCallback(this, dgId, adItem));
            }
        } else if (mLoveViews.containsValue(tagView)) {
            // a live tag carries only the dg's summary: its detail is fetched first
            HttpRequest.get(String.format(TAG_DETAIL, dgId), sign(new LinkedHashMap<String, String>())).enqueue(new TagDetailCallback(this));
        } else {
            // A stored tag already carries its data and is shown as it is.
            mShowTagLayout.showTagView(adItem, ivaType, cardIndex);
        }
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

    /**
     * Counts the children of the overlay's chain layer.
     */
    public int getChainChildCount() {
        return mShowTagLayout.getChainChildCount();
    }

    public View getChainChildAt(int index) {
        return mShowTagLayout.getChainChildAt(index);
    }
}
