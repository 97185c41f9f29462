/*
 * Processes the server's reply to the video connect request. On status 0 it resets the retry
 * state, stores the video id from msg._id, loads the theme, reports the view and starts MQTT.
 * Unless mUrlType is 2, it also requests tags and chat for that video. On status 103 it resends
 * the saved URI, and mAgainHttpNum caps this at three resends.
 */
package cn.com.zalrivik.venvy.core;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.zalrivik.venvy.tracking.ResponseCallback;

final class ConnectResponseCallback extends ResponseCallback {
    final IvaView controller;

    ConnectResponseCallback(IvaView controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(String result) {
        // A null or empty reply is ignored and triggers no retry.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                int resultCode = jsonObject.optInt("status");
                if (resultCode == 0) {
                    // Zeroing mAgainHttpNum after a successful connect lets a later 103 reply
                    // start a fresh series of retries.
                    controller.mExit = false;
                    controller.mAgainHttpNum = 0;
                    // If "msg" is absent, optJSONObject returns null. The resulting
                    // NullPointerException is caught by the generic catch below, and the rest of
                    // the setup is skipped.
                    controller.mVideoId = jsonObject.optJSONObject("msg").optString("_id");
                    controller.onThemeConnectServerJsonHttp();
                    controller.mConnectUtils.reportViewVideo(controller.mContext, controller.mVideoId);
                    // URL type 2 stops after MQTT setup, so it makes no tag or chat requests.
                    if (controller.mUrlType == 2) {
                        controller.initMqtt();
                        return;
                    } else {
                        controller.initMqtt();
                        jsonObject.optJSONObject("msg").optInt("tagsCdnStatus");
                        jsonObject.optJSONObject("msg").optString("tagsCdnUrl");
                        controller.onTagConnectServerJsonHttp(controller.mVideoId, 0);
                        controller.onChatConnectServerJsonHttp(controller.mVideoId);
                    }
                } else {
                    if (resultCode == 103) {
                        // Values 0, 1 and 2 pass this check and are incremented to 1, 2 and 3. At
                        // 3 the check fails, so there are at most three resends between successful
                        // connects.
                        if (controller.mAgainHttpNum > 2) {
                            return;
                        }
                        controller.mAgainHttpNum++;
                        // The counter has already been incremented at this point, even when there
                        // is no saved URI to resend.
                        if (controller.mSaveUri == null) {
                            return;

                        }
                        controller.onTellServerJsonHttp(controller.mSaveUri.toString());
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
