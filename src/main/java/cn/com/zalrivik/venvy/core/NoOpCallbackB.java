/*
 * Response callback tied to an IvaView host that discards every response body in onResponse.
 */
package cn.com.zalrivik.venvy.core;

import cn.com.zalrivik.venvy.tracking.ResponseCallback;

final class NoOpCallbackB extends ResponseCallback{

    final IvaView host;

    NoOpCallbackB(IvaView host) {
        this.host = host;
    }

    @Override
    public void onResponse(String response) {

    }
}
