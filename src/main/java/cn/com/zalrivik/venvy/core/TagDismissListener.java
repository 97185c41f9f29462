package cn.com.zalrivik.venvy.core;

/**
 * OwnerCloseRelayA and OwnerCloseRelayB call onTagDismiss when a hide refresh arrives.
 */
public interface TagDismissListener {
    public void onTagDismiss();
}
