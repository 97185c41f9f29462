/*
 * Forwards any click on the bubble's label to the callback's onAdClick. A null callback fails only
 * when a click happens.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

import cn.com.zalrivik.venvy.listener.AdClickCallback;

final class TextClickListener implements View.OnClickListener {
    final IvaBubbleView bubble;
    private final AdClickCallback callback;


    TextClickListener(IvaBubbleView bubble, AdClickCallback aCallback) {
        this.bubble = bubble;
        this.callback = aCallback;
    }

    public final void onClick(View view) {
        this.callback.onAdClick();
    }
}
