/*
 * Handles the reply for one tag's file config. A non-empty code is cached in the "venvyvideo++"
 * shared preferences under the given key. The video and tag ids together with the code then go to
 * showShareInfo, and the stored tag info is shown in the window for the controller's current type.
 */
package cn.com.zalrivik.venvy.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.model.tag.FileConfig;
import cn.com.zalrivik.venvy.tracking.ResponseCallback;
import cn.com.zalrivik.venvy.parser.ResponseParser;

final class TagResponseCallback extends ResponseCallback {
    final IvaView controller;
    private final String cacheKey;
    private final AdItem tagInfo;

    TagResponseCallback(IvaView controller, String cacheKey, AdItem tagInfo) {
        this.controller = controller;
        this.cacheKey = cacheKey;
        this.tagInfo = tagInfo;
    }

    @Override
    public void onResponse(String response) {
        try {
            FileConfig fileConfig = ResponseParser.parseFileConfig(response);
            String config = null;
            // config keeps whatever getCode returned, empty or null, and that value is still
            // passed on below.
            if (!TextUtils.isEmpty(config = fileConfig.getCode())){
                Context context = controller.mContext;
                SharedPreferences mPreferences = context.getSharedPreferences("venvyvideo++", Context.MODE_PRIVATE);
                SharedPreferences.Editor editTxt = mPreferences.edit();
                editTxt.putString(cacheKey, config);
                // commit writes synchronously on the calling thread, unlike apply.
                editTxt.commit();
            }
            // The first string joins the video id and the tag id; for example, "v1" and "7" give
            // "v17". showShareInfo uses it only for type 10004.
            controller.mShowTagLayout.showShareInfo(controller.mIvaType, String.valueOf(controller.mVideoId) + controller.mTagId, config);
            controller.mShowTagLayout.showTagView(tagInfo,controller.mIvaType, controller.mCardIndex);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


}
