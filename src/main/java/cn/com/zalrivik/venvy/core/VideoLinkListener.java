/*
 * Forwards a link click to the owning overlay's link-click listener with the same url, and does
 * nothing when that listener is null.
 */
package cn.com.zalrivik.venvy.core;

import cn.com.zalrivik.venvy.view.OpenListener;

final class VideoLinkListener
        implements OpenListener {
    final OverlayLayout owner;

    VideoLinkListener(OverlayLayout overlayLayout) {
        this.owner = overlayLayout;
    }

    @Override
    public final void onLinkClick(String url) {
        if (this.owner.linkClickListener != null)
            this.owner.linkClickListener.openLink(url);
    }
}
