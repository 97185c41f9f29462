package cn.com.zalrivik.venvy.core;

/**
 * OwnerCloseRelayA and OwnerCloseRelayB call onTagDismiss when a hide refresh arrives. IvaView
 * hands the overlay a TagDismissCallback, which tells the host and reports the time shown.
 */
public interface TagDismissListener {
    public void onTagDismiss();
}
