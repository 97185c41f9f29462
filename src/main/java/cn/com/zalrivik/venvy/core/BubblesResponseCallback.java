/*
 * Handles the server's reply to a sent chat message. On status 0 it parses the reply into a paged
 * item and gives it a chat image picked by RandomUtil.randomIndex(). It then wraps the item in a
 * CardTitleView and appends that view to the controller's chat item list. It reaches the
 * controller, its context and that list through the SendChatHandler that created it.
 */
package cn.com.zalrivik.venvy.core;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.zalrivik.venvy.model.page.PagedItem;
import cn.com.zalrivik.venvy.model.page.item.ItemResponse;
import cn.com.zalrivik.venvy.tracking.ResponseCallback;
import cn.com.zalrivik.venvy.parser.RandomUtil;
import cn.com.zalrivik.venvy.parser.ResponseParser;
import cn.com.zalrivik.venvy.view.CardTitleView;

final class BubblesResponseCallback extends ResponseCallback {
    final SendChatHandler handler;

    BubblesResponseCallback(SendChatHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int status = jsonObject.optInt("status");
            // optInt reads a missing "status" as 0, so only a present, non-zero status stops the
            // handler here.
            if (status != 0) {
                return;
            }
            ItemResponse bubbleResult = ResponseParser.parseItemResponse(response);
            PagedItem bubbleData;
            bubbleData = bubbleResult.getBubbleData();
            // The value from RandomUtil.randomIndex() indexes mResChatImage directly, so its range
            // has to fit that array's length.
            bubbleData.setImage(handler.controller.mResChatImage[RandomUtil.randomIndex()]);
            CardTitleView cardTitleView = new CardTitleView(handler.controller.mContext, bubbleData);
            handler.controller.mChatItemLayouts.add(cardTitleView);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
