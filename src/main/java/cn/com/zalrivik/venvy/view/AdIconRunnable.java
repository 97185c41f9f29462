/*
 * Sets the owner banner's adIcon background to a drawable looked up by name, as a Runnable that
 * can be posted or run later.
 */
package cn.com.zalrivik.venvy.view;

import cn.com.zalrivik.venvy.parser.ResourceUtil;

final class AdIconRunnable implements Runnable {
    final AdBanner owner;

    AdIconRunnable(AdBanner banner) {
        this.owner = banner;
    }

    @Override
    public final void run() {
        this.owner.adIcon.setBackgroundResource(ResourceUtil.getDrawableId(this.owner.context, "venvy_iva_sdk_icon_ad"));
    }
}
