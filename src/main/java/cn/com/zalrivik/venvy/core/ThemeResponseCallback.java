/*
 * Applies the theme configuration reply. On status 0 it sets the global theme color when one is
 * given and copies the to-my-app, windmill and bubble flags onto the controller. It then opens the
 * windmill tip and the chat bubble when their flags are set.
 */
package cn.com.zalrivik.venvy.core;

import android.text.TextUtils;

import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.state.Holder;
import cn.com.zalrivik.venvy.tracking.ResponseCallback;
import cn.com.zalrivik.venvy.parser.ResponseParser;

import org.json.JSONObject;

final class ThemeResponseCallback extends ResponseCallback {
    final IvaView controller;

    ThemeResponseCallback(IvaView controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int status = jsonObject.optInt("status");
            if (status != 0) {
                return;
            }
            Holder themeResult = ResponseParser.parseConfigResponse(response);
            String themeColor;
            // An empty theme color leaves the global color unchanged.
            if (!TextUtils.isEmpty(themeColor = themeResult.getLayer().getSettings().getThemeColor())) {
                ThemeColor.setColor(themeColor);
            }
            // LinkClickHandler reads this flag to choose between the in-app dialog and the host's
            // link listener.
            controller.mToMyApp = themeResult.getLayer().getSettings().isToMyApp();
            controller.mWindmill = themeResult.getLayer().getSettings().isWindmill();
            // A false flag makes no close call here; it only skips opening the windmill.
            if (controller.mWindmill) {
                controller.onOpenWindmill();
            }

            controller.mBubble = themeResult.getLayer().getSettings().isBubble();
            if (!controller.mBubble) {
                return;
            }
            controller.onOpenCloudbubble();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
