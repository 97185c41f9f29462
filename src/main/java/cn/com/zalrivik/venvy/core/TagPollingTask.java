/*
 * Background loop that shows and hides tag views as playback moves. Each pass reads the position
 * from the host's listener, filters out sudden jumps, and compares the position with every tag's
 * time window. Entering a window posts a show message to the host's handler, carrying a Bundle of
 * id, place, type and sometimes dots and title, and fires the tag's show-monitor requests. Leaving
 * a window posts a hide message. The shown flag is flipped before posting, so each crossing is
 * sent once. Passes repeat every 5 ms until the host's exit flag is set.
 */
package cn.com.zalrivik.venvy.core;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import java.io.Serializable;
import java.util.List;

import cn.com.zalrivik.venvy.model.tag.IvaLink;
import cn.com.zalrivik.venvy.model.tag.IvaSize;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.tracking.HttpRequest;

final class TagPollingTask implements Runnable {

    /**
     * These are the tag views to poll; a null list gives size 0, so only the position filtering
     * runs.
     */
    private final List<cn.com.zalrivik.venvy.widget.IvaView> tagViews;
    final IvaView host;

    TagPollingTask(IvaView host, List<cn.com.zalrivik.venvy.widget.IvaView> tagViews) {
        this.host = host;
        this.tagViews = tagViews;
    }

    @Override
    public void run() {
        if (host.mCurrentListener != null) {
            while (!host.mExit) {
                try {
                    long currentPosition = host.mCurrentListener.getCurrentPosition();
                    int size = 0;
                    if (tagViews != null) {
                        size = tagViews.size();
                    }
                    // A negative position is skipped without touching the seek state.
                    if (currentPosition < 0) {
                        Thread.sleep(5);
                        continue;
                    }
                    // A jump of 1500 or more is held back until it persists. For example, with a
                    // last position of 10000 and reports of 20000, counts 1, 2 and 3 still use
                    // 10000, and on the fourth such pass 20000 is accepted. Any smaller step
                    // resets the count.
                    if (Math.abs(host.mLastPosition - currentPosition) >= 1500) {
                        host.mSeekToCount++;
                        if (host.mSeekToCount > 3) {
                            host.mLastPosition = currentPosition;
                            host.mSeekToCount = 0;
                        }
                        currentPosition = host.mLastPosition;
                    } else {
                        host.mSeekToCount = 0;
                    }
                    // When a jump was held back, this writes the old position back, so the next
                    // pass compares against it again.
                    host.mLastPosition = currentPosition;
                    for (int position = 0; position < size; position++) {
                        cn.com.zalrivik.venvy.widget.IvaView tagView = tagViews.get(position);
                        TagItem tagItem = tagView.getItem();
                        double start = 0, end = 0;
                        IvaSize ivaSize = tagItem.getSize();
                        List<IvaSize> ivaSizeList = tagItem.getDots();
                        int dotCount = ivaSizeList == null ? 0 : ivaSizeList.size();
                        // A size with a duration gives a window from start to start plus duration,
                        // so 3000 and 5000 give 3000 to 8000. Otherwise the dots span from the
                        // first dot's start to the last dot's start. With neither, the window is 0
                        // to 0.
                        if (ivaSize != null && !TextUtils.isEmpty(ivaSize.getDuration())) {
                            start = Double.valueOf(ivaSize.getStartTime()).doubleValue();
                            end = start + Double.valueOf(ivaSize.getDuration()).doubleValue();
                        } else if (ivaSizeList != null && dotCount > 0) {
                            start = Double.valueOf(ivaSizeList.get(0).getStartTime()).doubleValue();
                            end = Double.valueOf(ivaSizeList.get(dotCount - 1).getStartTime()).doubleValue();
                        }
                        int showMode = tagItem.getShowMode();

                        int ivaType =tagView.getIvaType();
                        int tipType = tagView.getTipType();
                        if (start > currentPosition || end < currentPosition) {
                            if (tagItem.isShown()) {
                                tagItem.setShown(false);
                                Message message = new Message();
                                message.obj = tagView;
                                // Hide codes are 10013 for tip types 1 and 2, otherwise 10001 or
                                // 10002 depending on whether showMode is 0.
                                switch (tipType) {
                                    case 1:
                                    case 2:
                                        message.what = 10013;
                                        host.mHandler.sendMessage(message);
                                        break;
                                    default:
                                        if (showMode == 0) {
                                            message.what = 10001;
                                            host.mHandler.sendMessage(message);
                                        } else {
                                            message.what = 10002;
                                            host.mHandler.sendMessage(message);
                                        }
                                        break;
                                }
                            }
                        } else {
                            if (!tagItem.isShown()) {
                                tagItem.setShown(true);
                                // The view is made visible here, before the show message is
                                // handled.
                                tagView.setVisibility(View.VISIBLE);
                                Message message = new Message();
                                Bundle bundle = new Bundle();
                                bundle.putString("tagId", tagItem.getId());
                                // A tag placed by its dots alone takes the first dot's place.
                                IvaSize place = (ivaSize == null || TextUtils.isEmpty(ivaSize.getX())) && dotCount > 0 ? ivaSizeList.get(0) : ivaSize;
                                bundle.putDouble("x", Double.valueOf(place.getX()));
                                bundle.putDouble("y", Double.valueOf(place.getY()));
                                bundle.putInt("type", ivaType);

                                // Dots are attached only for types 3, 4 and 5, and only when the
                                // tag has dots.
                                if (dotCount > 0) {
                                    if (ivaType == 3 || ivaType == 4 || ivaType == 5) {
                                        bundle.putSerializable("dots", (Serializable) ivaSizeList);
                                    }
                                }
                                message.setData(bundle);
                                // Show codes mirror the hide ones: 10012 for tip types 1 and 2,
                                // otherwise 10003 for showMode 0, or 10004 with the title also put
                                // into the bundle already set on the message.
                                switch (tipType) {
                                    case 1:
                                    case 2:
                                        message.obj = tagView;
                                        message.what = 10012;
                                        host.mHandler.sendMessage(message);

                                        break;
                                    default:
                                        if (showMode == 0) {
                                            message.obj = tagView;
                                            message.what = 10003;
                                            host.mHandler.sendMessage(message);
                                        } else {
                                            message.obj = tagView;
                                            bundle.putString("title", tagItem.getTitle());
                                            message.what = 10004;
                                            host.mHandler.sendMessage(message);
                                        }
                                        break;
                                }
                                IvaLink ivaLink = tagItem.getIvaLink();
                                // Both show monitors are requested when the tag appears.
                                if (ivaLink != null && ivaLink.getAdMaster() != null) {
                                    HttpRequest.get(ivaLink.getAdMaster().getUrl(), null).enqueue(new TagUrlCallbackA(this));
                                }
                                if (ivaLink != null && ivaLink.getMiaozhen() != null) {
                                    HttpRequest.get(ivaLink.getMiaozhen().getUrl(), null).enqueue(new TagUrlCallbackB(this));
                                }
                            }
                        }
                    }
                    Thread.sleep(5);
                } catch (Exception e) {
                    // Any failure, such as an unparsable time or a null place, ends the current
                    // pass, and the loop carries on after logging it.
                    e.printStackTrace();
                }
            }
        }
    }

}
