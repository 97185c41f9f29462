/*
 * Turns the tag list reply into transparent tag views. Each parsed tag is filtered; those that
 * pass become widget IvaView instances sized to the render view and are appended to the
 * controller's mTagViews. When the cloud chain switch is on, the whole list is then handed to
 * openShowTag.
 */
package cn.com.zalrivik.venvy.core;

import java.util.List;

import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.tracking.ResponseCallback;
import cn.com.zalrivik.venvy.parser.ResponseParser;

final class TagListResponseCallback extends ResponseCallback {
    final IvaView controller;

    TagListResponseCallback(IvaView controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(String result) {
        List<TagItem> itemList = ResponseParser.parseTagList(result);
        int tagSize = itemList.size();
        for (int i = 0; i < tagSize; i++) {
            TagItem tagItem = itemList.get(i);
            AdItem adItem = tagItem.getAdItem();
            int chainType = adItem.getType();
            // Items of type 104 get no tag view here.
            if (104 == chainType) {
                continue;
            }
            int cloudType = tagItem.getCloudType();
            // A cloud type of -1 or 1 also gets no view; every other value does.
            if (cloudType != -1) {
                if (cloudType == 1) {
                    continue;
                }
                cn.com.zalrivik.venvy.widget.IvaView venvyTagTransparentView = new cn.com.zalrivik.venvy.widget.IvaView(controller.mContext,tagItem,controller,controller.mRenderViewWidth,controller.mRenderViewHeight);
                // Ids are 10000 plus the tag's index in the parsed list, so skipped tags leave
                // gaps. For example, keeping tags 0 and 2 gives ids 10000 and 10002.
                venvyTagTransparentView.setId(10000 + i);
                controller.mTagViews.add(venvyTagTransparentView);
            }
        }
        // openShowTag receives the whole mTagViews list, including any earlier views, because this
        // method appends to the list and never clears it.
        if (controller.mSwitchCloudChain) {
            controller.openShowTag(controller.mTagViews);
        }
    }
}
