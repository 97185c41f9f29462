/*
 * Sends a chat message typed by the viewer. It first tells the host's send listener, and opens the
 * chat display when the chat list is empty and the cloud chain switch is on. It then posts the
 * message with a signed parameter map to the bubbles endpoint. BubblesResponseCallback adds the
 * server's reply to the same chat list.
 */
package cn.com.zalrivik.venvy.core;

import cn.com.video.venvy.util.MD5Util;
import cn.com.zalrivik.venvy.tracking.HttpRequest;
import cn.com.zalrivik.venvy.parser.RandomUtil;
import cn.com.zalrivik.venvy.parser.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

final class SendChatHandler implements SendChatListener {
    final IvaView controller;

    SendChatHandler(IvaView controller) {
        this.controller = controller;
    }

    @Override
    public void onSendChat(String sendStr) {
        // Nothing is sent without a current listener, because the playback position in "time"
        // comes from it.
        if (controller.mCurrentListener != null) {
            if (controller.mSendChatListener != null){
                controller.mSendChatListener.onSendChat(sendStr);
            }

            if (controller.mChatItemLayouts != null && controller.mChatItemLayouts.size() == 0 && controller.mSwitchCloudChain) {
                controller.openShowChat();
            }
            // LinkedHashMap keeps insertion order, so StringUtil.mapToJson signs time, title, utctime
            // and v in that order.
            Map<String, String> sendMaps = new LinkedHashMap<String, String>();
            // The stored time difference is added to the current time before formatting. For
            // example, a difference of 250 and a current time of 1000 give "1250".
            String utcTime = String.valueOf(StringUtil.getTimeDifference(controller.mContext) + StringUtil.currentTime());
            String identity = utcTime + RandomUtil.randomString();
            sendMaps.put("time", String.valueOf(controller.mCurrentListener.getCurrentPosition()));
            sendMaps.put("title", sendStr);
            sendMaps.put("utctime", utcTime);
            sendMaps.put("v", controller.mVideoId);
            // The token is computed before the venvy_* entries are added. It therefore signs only
            // the four message fields; key, token and identity are sent alongside them.
            String token = MD5Util.vvcommontokenencryption(IvaView.mAppKey, StringUtil.mapToJson(sendMaps), IvaView.mPackage);
            sendMaps.put("venvy_key", IvaView.mBase64AppKey);
            sendMaps.put("venvy_token", token);
            sendMaps.put("venvy_identity", identity);
            String shootBarrageUrl = "https://chat.example/api/bubbles";
            HttpRequest.send(shootBarrageUrl, sendMaps).enqueue(new BubblesResponseCallback(this));
        }
    }



}
