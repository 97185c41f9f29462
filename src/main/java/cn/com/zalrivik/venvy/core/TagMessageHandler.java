/*
 * Dispatches messages posted to the main view's handler by their what code to drive tag views on
 * the overlay. It adds tags to and removes them from the show and hide chains, places them from
 * ratio coordinates, animates dot paths, adds chat cards, restarts connection and subscribes MQTT
 * topics. Positions arrive as fractions of the render view and are scaled to pixels, truncated to
 * int. A tag shown by 10010 is paired with a delayed 10011 that removes it again, and 10007
 * schedules a later clear of the cloud bubble.
 */
package cn.com.zalrivik.venvy.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import org.eclipse.paho.client.mqttv3.MqttException;
import cn.com.zalrivik.venvy.model.page.PagedItem;
import cn.com.zalrivik.venvy.model.tag.IvaSize;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.parser.DensityUtil;
import cn.com.zalrivik.venvy.parser.RandomUtil;
import cn.com.zalrivik.venvy.view.AdBubbleView;
import cn.com.zalrivik.venvy.view.CardTitleView;
import cn.com.zalrivik.venvy.view.IvaBubbleView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

final class TagMessageHandler
        extends Handler {
    /**
     * Held weakly so queued or delayed messages do not keep the main view alive; each message
     * reads it again.
     */
    private final WeakReference<IvaView> mainViewRef;

    public TagMessageHandler(IvaView ivaView) {
        this.mainViewRef = new WeakReference<>(ivaView);
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        IvaView mainView = this.mainViewRef.get();
        // Messages arriving after the view is collected or has no context are dropped silently,
        // including delayed 10011 removals.
        if ((mainView != null) && (mainView.getContext() != null)) {
            switch (message.what) {
                // 10001 and 10002 fire the tag's tip click, then drop the tag from the show chain
                // or the hide chain respectively.
                case 10001: {
                    cn.com.zalrivik.venvy.widget.IvaView tagView = (cn.com.zalrivik.venvy.widget.IvaView) message.obj;
                    tagView.triggerTipClick();
                    mainView.mShowTagLayout.removeShowChainView(tagView);
                    return;
                }
                case 10002: {
                    cn.com.zalrivik.venvy.widget.IvaView tagView = (cn.com.zalrivik.venvy.widget.IvaView) message.obj;
                    tagView.triggerTipClick();
                    mainView.mShowTagLayout.removeHideChainView(tagView);
                    return;
                }
                // Places the tag at fractions of the render size in mode 0, adds it to the show
                // chain and reports the show by tag id; for example, x 0.5 and y 0.25 in a
                // 1280×720 view give 640 and 180.
                case 10003: {
                    cn.com.zalrivik.venvy.widget.IvaView tagView = (cn.com.zalrivik.venvy.widget.IvaView) message.obj;
                    Bundle data = message.getData();
                    double xRatio = data.getDouble("x");
                    double yRatio = data.getDouble("y");
                    int x = (int) (mainView.mRenderViewWidth * xRatio);
                    int y = (int) (mainView.mRenderViewHeight * yRatio);
                    mainView.updateTagLocation(tagView, data.getInt("type"), 0, x, y);
                    mainView.mShowTagLayout.addShowChainView(tagView);
                    String tagId = data.getString("tagId");
                    mainView.mConnectUtils.reportShowTag(mainView.mContext, tagId);
                    return;
                }
                case 10004: {
                    cn.com.zalrivik.venvy.widget.IvaView tagView = (cn.com.zalrivik.venvy.widget.IvaView) message.obj;
                    Bundle data = message.getData();
                    double xRatio = data.getDouble("x");
                    double yRatio = data.getDouble("y");
                    int x = (int) (mainView.mRenderViewWidth * xRatio);
                    int y = (int) (mainView.mRenderViewHeight * yRatio);
                    int type = data.getInt("type");
                    String title = data.getString("title");
                    // With a title, the windmill status follows the type: 1 gives 0, 2 gives 3, 3
                    // gives 2, and 4 or 5 give 4; any other type shows nothing. Without a title,
                    // the default text is shown with status 4.
                    if (!TextUtils.isEmpty(title)) {
                        if (type == 1) {
                            mainView.mShowTagLayout.showWindmillText(0, title);
                        } else if (type == 2) {
                            mainView.mShowTagLayout.showWindmillText(3, title);
                        } else if (type == 3) {
                            mainView.mShowTagLayout.showWindmillText(2, title);
                        } else if ((type == 4) || (type == 5)) {
                            mainView.mShowTagLayout.showWindmillText(4, title);
                        }
                    } else {
                        mainView.mShowTagLayout.showWindmillText(4, "触动屏幕，发现精彩");
                    }
                    // Same placement as 10003, but in mode 1 and on the hide chain.
                    mainView.updateTagLocation(tagView, type, 1, x, y);
                    mainView.mShowTagLayout.addHideChainView(tagView);
                    String tagId = data.getString("tagId");
                    mainView.mConnectUtils.reportShowTag(mainView.mContext, tagId);
                    return;
                }
                case 10005: {
                    CardTitleView cardView = (CardTitleView) message.obj;
                    mainView.mShowTagLayout.removeBubbleView(cardView);
                    return;
                }
                // Failures while adding the card are printed and swallowed so the handler keeps
                // running.
                case 10006: {
                    CardTitleView cardView = (CardTitleView) message.obj;
                    try {
                        mainView.mShowTagLayout.addBubbleView(cardView);
                        return;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        return;
                    }
                }
                case 10007: {
                    PagedItem bubbleData = (PagedItem) message.obj;
                    // Gives the card a random chat image and adds it; three seconds later
                    // LayoutResetRunnable clears the cloud bubble.
                    bubbleData.setImage(mainView.mResChatImage[RandomUtil.randomIndex()]);
                    CardTitleView cardView = new CardTitleView(mainView.mContext, bubbleData);
                    mainView.mShowTagLayout.addBubbleView(cardView);
                    mainView.mHandler.postDelayed(new LayoutResetRunnable(this, mainView), 3000L);
                    return;
                }
                // 10008 moves a view along a list of dots whose x and y are render-size fractions
                // and whose time differences become step lengths in milliseconds.
                case 10008: {
                    View dotView = (View) message.obj;
                    List dots = (List) message.getData().getSerializable("dots");
                    IvaSize firstDot = (IvaSize) dots.get(0);
                    Double.valueOf(firstDot.getX()).doubleValue();
                    Double.valueOf(firstDot.getY()).doubleValue();
                    int width = mainView.mRenderViewWidth;
                    int height = mainView.mRenderViewHeight;
                    double dotWidth = 0.0D;
                    String widthText = firstDot.getWidth();
                    if (!TextUtils.isEmpty(widthText)) {
                        dotWidth = Double.valueOf(widthText);
                    }
                    double dotHeight = 0.0D;
                    String heightText = firstDot.getHeight();
                    if (!TextUtils.isEmpty(heightText)) {
                        dotHeight = Double.valueOf(heightText);
                    }
                    double dotSize = 0.0D;
                    String sizeText = firstDot.getSize();
                    if (!TextUtils.isEmpty(sizeText)) {
                        dotSize = Double.valueOf(sizeText);
                    }
                    if ((dotWidth != 0.0D) && (dotHeight != 0.0D)) {
                        width = mainView.mRenderViewWidth;
                        height = mainView.mRenderViewHeight;
                    } else if (dotSize != 0.0D) {
                        width = mainView.mRenderViewWidth;
                    } else {
                        DensityUtil.dip2px(mainView.mContext, 50.0F);
                    }
                    // The view joins the show chain before it moves; with a single dot it is added
                    // but never moved.
                    mainView.mShowTagLayout.addShowChainView(dotView);
                    if ((dots != null) && (dots.size() > 1)) {
                        List animators = new ArrayList<>();
                        AnimatorSet animationSet = new AnimatorSet();
                        int count = dots.size();
                        // each step moves the view from one dot to the next one
                        for (int index = 0; index < count; index++) {
                            double fromXRatio = Double.valueOf(((IvaSize) dots.get(index)).getX());
                            double fromYRatio = Double.valueOf(((IvaSize) dots.get(index)).getY());
                            int fromX = (int) (mainView.mRenderViewWidth * fromXRatio);
                            int fromY = (int) (mainView.mRenderViewHeight * fromYRatio);
                            double fromTime = Double.valueOf(((IvaSize) dots.get(index)).getTime());
                            int next = index + 1;
                            // The last dot has no successor, so n dots yield n-1 steps.
                            if (next != count) {
                                double toXRatio = Double.valueOf(((IvaSize) dots.get(next)).getX());
                                double toYRatio = Double.valueOf(((IvaSize) dots.get(next)).getY());
                                int toX = (int) (mainView.mRenderViewWidth * toXRatio);
                                int toY = (int) (mainView.mRenderViewHeight * toYRatio);
                                // The absolute difference of neighbouring dot times, rounded:
                                // times 200.4 and 1700 give a 1500 ms step, and out-of-order times
                                // still give a positive length.
                                long duration = Math.round(Math.abs(Double.valueOf(((IvaSize) dots.get(next)).getTime()).doubleValue() - fromTime));
                                // each step moves along both axes at once
                                AnimatorSet step = new AnimatorSet();
                                step.playTogether(ObjectAnimator.ofFloat(dotView, "translationX", new float[]{fromX, toX}),
                                        ObjectAnimator.ofFloat(dotView, "translationY", new float[]{fromY, toY}));
                                animators.add(step.setDuration(duration));
                            }
                        }
                        // Steps play one after another, so the whole path takes the sum of the
                        // step lengths.
                        animationSet.playSequentially(animators);
                        animationSet.start();
                        return;
                    }
                    break;
                }
                case 10009: {
                    View chainView = (View) message.obj;
                    mainView.mShowTagLayout.removeShowChainView(chainView);
                    return;
                }
                case 10010: {
                    TagItem tagItem = (TagItem) message.obj;
                    // 10010 builds a tag view from the item, stores it in mLoveViews under the
                    // item id and places it from the item's size fractions.
                    cn.com.zalrivik.venvy.widget.IvaView tagView = new cn.com.zalrivik.venvy.widget.IvaView(mainView.mContext, tagItem, mainView, mainView.mRenderViewWidth, mainView.mRenderViewHeight);
                    String tagId = tagItem.getId();
                    mainView.mLoveViews.put(tagId, tagView);
                    int showMode = Integer.valueOf(tagItem.getShowMode());
                    double xRatio = Double.valueOf(tagItem.getSize().getX());
                    double yRatio = Double.valueOf(tagItem.getSize().getY());
                    int x = (int) (mainView.mRenderViewWidth * xRatio);
                    int y = (int) (mainView.mRenderViewHeight * yRatio);
                    int tipType = tagView.getTipType();
                    // Tip types 1 and 2 are always added to the shown chain whatever showMode
                    // says.
                    if (tipType == 1) {
                        AdBubbleView bubbleView = (AdBubbleView) tagView.getActiveView();
                        bubbleView.updatePosition(x, y, mainView.mScreenWidth, mainView.mScreenHeight, mainView.mRenderViewWidth, mainView.mRenderViewHeight);
                        bubbleView.startAnimation();
                        mainView.mShowTagLayout.addShowChainView(tagView);
                    } else if (tipType == 2) {
                        IvaBubbleView bubbleView = (IvaBubbleView) tagView.getActiveView();
                        bubbleView.updateAnchor(x, y, mainView.mScreenWidth, mainView.mScreenHeight, mainView.mRenderViewWidth, mainView.mRenderViewHeight);
                        bubbleView.startAnimation();
                        mainView.mShowTagLayout.addShowChainView(tagView);
                    } else {
                        // Other tip types are placed by ad type and showMode: mode 0 joins the
                        // show chain and any other mode the hide chain.
                        mainView.updateTagLocation(tagView, tagItem.getAdItem().getType(), showMode, x, y);
                        if (showMode == 0) {
                            mainView.mShowTagLayout.addShowChainView(tagView);
                        } else {
                            mainView.mShowTagLayout.addHideChainView(tagView);
                        }
                    }
                    // Duration is rounded to whole ms; on expiry the runnable posts 10011 with
                    // the mode of the chain the tag joined (0 for tip types 1 and 2), so the tag
                    // leaves that chain.
                    long delay = Math.round(Double.valueOf(tagItem.getSize().getDuration()).doubleValue());
                    mainView.mHandler.postDelayed(new DelayedDismissRunnable(this, tagView, tipType == 1 || tipType == 2 ? 0 : showMode, mainView), delay);
                    return;
                }
                case 10011: {
                    // arg1 carries the mode set by DelayedDismissRunnable: 0 removes the tag from
                    // the show chain, and any other value from the hide chain.
                    int showMode = message.arg1;
                    cn.com.zalrivik.venvy.widget.IvaView tagView = (cn.com.zalrivik.venvy.widget.IvaView) message.obj;
                    try {
                        int tipType = tagView.getTipType();
                        if (tipType == 1) {
                            ((AdBubbleView) tagView.getActiveView()).stopAnimation();
                        } else if (tipType == 2) {
                            ((IvaBubbleView) tagView.getActiveView()).stopAnimation();
                        }
                    } catch (Exception ignored) {
                        // stopping the animation is best effort
                    }
                    // A null tag makes getTipType throw inside the try, which is swallowed; this
                    // check then skips removal.
                    if (tagView != null) {
                        if (showMode == 0) {
                            mainView.mShowTagLayout.removeShowChainView(tagView);
                            return;
                        }
                        mainView.mShowTagLayout.removeHideChainView(tagView);
                    }
                    break;
                }
                // 10012 re-anchors bubble tips at the new fractions and restarts their animation;
                // every tag, bubble or not, is then added to the show chain.
                case 10012: {
                    cn.com.zalrivik.venvy.widget.IvaView tagView = (cn.com.zalrivik.venvy.widget.IvaView) message.obj;
                    Bundle data = message.getData();
                    double xRatio = data.getDouble("x");
                    double yRatio = data.getDouble("y");
                    int x = (int) (mainView.mRenderViewWidth * xRatio);
                    int y = (int) (mainView.mRenderViewHeight * yRatio);
                    int tipType = tagView.getTipType();
                    if (tipType == 1) {
                        AdBubbleView bubbleView = (AdBubbleView) tagView.getActiveView();
                        bubbleView.updatePosition(x, y, mainView.mScreenWidth, mainView.mScreenHeight, mainView.mRenderViewWidth, mainView.mRenderViewHeight);
                        bubbleView.startAnimation();
                    } else if (tipType == 2) {
                        IvaBubbleView bubbleView = (IvaBubbleView) tagView.getActiveView();
                        bubbleView.updateAnchor(x, y, mainView.mScreenWidth, mainView.mScreenHeight, mainView.mRenderViewWidth, mainView.mRenderViewHeight);
                        bubbleView.startAnimation();
                    }
                    mainView.mShowTagLayout.addShowChainView(tagView);
                    return;
                }
                // 10013 stops a bubble tip's animation before removing the tag from the show
                // chain.
                case 10013: {
                    cn.com.zalrivik.venvy.widget.IvaView tagView = (cn.com.zalrivik.venvy.widget.IvaView) message.obj;
                    int tipType = tagView.getTipType();
                    if (tipType == 1) {
                        ((AdBubbleView) tagView.getActiveView()).stopAnimation();
                    } else if (tipType == 2) {
                        ((IvaBubbleView) tagView.getActiveView()).stopAnimation();
                    }
                    mainView.mShowTagLayout.removeShowChainView(tagView);
                    return;
                }
                case 3:
                    // The first connect failed: retry on the reconnect timer.
                    mainView.startReconnect();
                    return;
                case 20000:
                    // Only view type 5 refreshes the vote window; other types ignore 20000.
                    if (mainView.mIvaType == 5) {
                        mainView.mShowTagLayout.refreshVoteWindow();
                        return;
                    }
                    break;
                case 30000:
                    // Passes the message string as it is to loveLogic.
                    mainView.loveLogic((String) message.obj);
                    return;
                case 30001:
                    try {
                        // Builds two topics: videojj/ followed by the video id, and videojj/p2p/
                        // followed by the client id, a slash and the video id.
                        String[] topics = new String[]{
                                new StringBuilder("videojj/").append(mainView.mVideoId).toString(), new StringBuilder("videojj/p2p/").append(mainView.mClientId).append("/").append(mainView.mVideoId).toString()};
                        mainView.mClient.subscribe(topics);
                        // The server is told about the MQTT client only when mMqttHttp is false
                        // and the subscribe succeeded; a failed subscribe is printed and skips
                        // this call.
                        if (!mainView.mMqttHttp) {
                            mainView.onTellServeMqttClient();
                        }
                    } catch (MqttException mqttException) {
                        mqttException.printStackTrace();
                    }
                    return;
                // Codes not listed here are ignored.
                default:
                    break;
            }
        }
    }
}
