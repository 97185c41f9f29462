/*
 * Holds the IvaView host and an int key fixed at construction, and is typed as an OnShowCallback.
 */
package cn.com.zalrivik.venvy.core;

import cn.com.zalrivik.venvy.dialog.OnShowCallback;

final class IntKeyedRelay implements OnShowCallback {

    final IvaView host;
    private final int key;

    IntKeyedRelay(IvaView host, int key) {
        this.host = host;
        this.key = key;
    }

}
