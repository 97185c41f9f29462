package cn.com.zalrivik.venvy.core;

/**
 * OwnerCloseRelayA and OwnerCloseRelayB call onFinished when a hide refresh arrives.
 */
public interface TagDismissListener {
    public void onFinished();
}
