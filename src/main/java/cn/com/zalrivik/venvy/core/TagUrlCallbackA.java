package cn.com.zalrivik.venvy.core;

import cn.com.zalrivik.venvy.tracking.ResponseCallback;

final class TagUrlCallbackA extends ResponseCallback{
    final TagPollingTask task;
    /**
     * Callback for a tag's AdMaster show-monitor request; the response body is discarded.
     */
    TagUrlCallbackA(TagPollingTask task){
        this.task = task;
    }
    @Override
    public void onResponse(String response) {

    }
}
