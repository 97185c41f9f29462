package cn.com.zalrivik.venvy.core;

/**
 * Set by the host app: receives the links that are not opened in the SDK's own dialog, and the
 * close of a link dialog.
 */
public interface OutsideLinkClickListener {
    public void onLinkClick(String url);

    public void onLinkClose();
}
