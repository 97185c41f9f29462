/*
 * Holds a reference to the IvaView host and is typed as an OnDismissCallback.
 */
package cn.com.zalrivik.venvy.core;

import cn.com.zalrivik.venvy.dialog.OnDismissCallback;

final class ChatRelay implements OnDismissCallback {

    final IvaView host;

    ChatRelay(IvaView host) {
        this.host = host;
    }

}
