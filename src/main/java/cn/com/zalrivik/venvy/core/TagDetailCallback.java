/*
 * Turns a tag detail reply into a shown tag. A reply with status 0 is parsed, and its tag is
 * handed to the host's tag layout with the host's current type and card index. Parse failures are
 * caught and printed.
 */
package cn.com.zalrivik.venvy.core;

import org.json.JSONObject;

import cn.com.zalrivik.venvy.model.ad.TagDetailResponse;
import cn.com.zalrivik.venvy.tracking.ResponseCallback;
import cn.com.zalrivik.venvy.parser.ResponseParser;

final class TagDetailCallback extends ResponseCallback {

    final IvaView host;

    TagDetailCallback(IvaView host) {
        this.host = host;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt gives 0 for a missing status, so such a reply is still parsed.
            int status = jsonObject.optInt("status");
            if (status != 0) {
                return;
            }
            TagDetailResponse tagDetailResponse = ResponseParser.parseTagDetailResponse(response);
            host.mShowTagLayout.showTagView(tagDetailResponse.getTag(), host.mIvaType, host.mCardIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
