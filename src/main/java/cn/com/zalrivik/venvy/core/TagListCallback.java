/*
 * Fills the AdItem captured at construction with vote options parsed from the reply. It then shows
 * that item through the host's tag layout, using the host's current type and card index.
 */
package cn.com.zalrivik.venvy.core;

import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.tracking.ResponseCallback;
import cn.com.zalrivik.venvy.parser.ResponseParser;

import java.util.List;

final class TagListCallback extends ResponseCallback {

    final IvaView host;
    private final AdItem tagInfo;

    TagListCallback(IvaView host, AdItem tagInfo) {
        this.host = host;
        this.tagInfo = tagInfo;
    }

    @Override
    public void onResponse(String response) {
        List voteOptions = ResponseParser.parseVoteOptionList(response);
        tagInfo.setQuestionOptions(voteOptions);
        host.mShowTagLayout.showTagView(tagInfo, host.mIvaType, host.mCardIndex);
    }

}
