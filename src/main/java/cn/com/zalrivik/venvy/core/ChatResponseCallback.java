/*
 * Handles one page of chat bubbles. A reply whose status is not 0 is dropped. Otherwise the page
 * counter and total are updated, and each kept bubble gets a random image from the host's set and
 * a CardTitleView appended to the host's chat list. openShowChat is then called, and the next page
 * is requested from this callback, so pages load one after another.
 */
package cn.com.zalrivik.venvy.core;

import cn.com.zalrivik.venvy.model.page.PagedItem;
import cn.com.zalrivik.venvy.model.page.StatusResponse;
import cn.com.zalrivik.venvy.tracking.ResponseCallback;
import cn.com.zalrivik.venvy.parser.RandomUtil;
import cn.com.zalrivik.venvy.parser.ResponseParser;
import cn.com.zalrivik.venvy.view.CardTitleView;

import java.util.List;

import org.json.JSONObject;

final class ChatResponseCallback extends ResponseCallback {

    final IvaView host;

    ChatResponseCallback(IvaView host) {
        this.host = host;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getInt throws when status is missing, and the catch below absorbs that, so such a
            // reply adds nothing.
            int status = jsonObject.getInt("status");
            if (status != 0) {
                return;
            }
            host.mChatHttpNum++;
            StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
            host.mChatTotal = Integer.valueOf(statusResponse.getData().getTotal());
            List<PagedItem> bubbles = statusResponse.getData().getBubbles();
            if (bubbles != null && bubbles.size() > 0) {
                int sum_1000 = 0;
                int bubbleSize = bubbles.size();
                for (int i = 0; i < bubbleSize; i++) {
                    // Every bubble but the last is judged by its gap to the next one, and the last
                    // one is always kept.
                    if (i != bubbleSize - 1) {
                        PagedItem bean = bubbles.get(i);
                        bean.setImage(host.mResChatImage[RandomUtil.randomIndex()]);
                        PagedItem nextlBean = bubbles.get(i + 1);
                        Double currentTime = Double.valueOf(bean.getTime());
                        Double nextTime = Double.valueOf(nextlBean.getTime());
                        // at most five bubbles closer than one second to the next one are kept in a row
                        if (Math.abs(nextTime - currentTime) < 1000 && sum_1000 < 5) {
                            CardTitleView chatItemView = new CardTitleView(host.mContext, bean);
                            host.mChatItemLayouts.add(chatItemView);
                            sum_1000++;
                        } else if (Math.abs(nextTime - currentTime) >= 1000) {
                            // A gap of 1000 or more keeps the bubble and restarts the count, while
                            // a close gap after five are counted matches neither branch, so that
                            // bubble is dropped: with eight bubbles 500 apart, the first five are
                            // kept, the sixth and seventh dropped, and the eighth kept as the
                            // last.
                            CardTitleView chatItemView = new CardTitleView(host.mContext, bean);
                            host.mChatItemLayouts.add(chatItemView);
                            sum_1000 = 0;
                        }
                    } else {
                        bubbles.get(i).setImage(host.mResChatImage[RandomUtil.randomIndex()]);
                        CardTitleView chatItemView = new CardTitleView(host.mContext, bubbles.get(i));
                        host.mChatItemLayouts.add(chatItemView);
                    }
                }
                host.openShowChat();
            }
            // Each page counts as 1000 bubbles: with a total of 2500, requests continue after
            // pages 1 and 2 and stop after page 3, since 2500 <= 3000.
            if (host.mChatTotal <= host.mChatHttpNum * 1000) {
                return;
            }
            host.onChatConnectServerJsonHttp(host.mVideoId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
