package cn.com.zalrivik.venvy.core;

import cn.com.zalrivik.venvy.tracking.ResponseCallback;

final class TagUrlCallbackB extends ResponseCallback{

    final TagPollingTask task;

    TagUrlCallbackB(TagPollingTask task) {
        // Callback for a tag's Miaozhen show-monitor request; the response body is discarded.
        this.task = task;
    }

    @Override
    public void onResponse(String response) {

    }
}
