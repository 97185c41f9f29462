/*
 * Click callback for the icon of a sound-style bubble on a type 1 tag. It drops taps flagged by
 * AnimationHelper.isFastClick and does nothing without an AdItem. Otherwise it passes the ad, both
 * ids, the stored URL and the view's current type to the OnTagClickListener.
 */
package cn.com.zalrivik.venvy.widget;

import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.listener.AdClickCallback;
import cn.com.zalrivik.venvy.listener.OnTagClickListener;
import cn.com.zalrivik.venvy.parser.AnimationHelper;

final class TipSoundClickCallback implements AdClickCallback {

    private final AdItem tag;
    private final OnTagClickListener listener;
    private final TagItem item;
    /**
     * IvaView fills this with the tip's icon URL.
     */
    private final String tipTitle;

    final IvaView ivaView;

    TipSoundClickCallback(IvaView ivaView, AdItem tag, OnTagClickListener listener, TagItem item, String tipTitle) {
        this.ivaView = ivaView;
        this.tag = tag;
        this.listener = listener;
        this.item = item;
        this.tipTitle = tipTitle;
    }

    @Override
    public void onAdClick() {
        if (AnimationHelper.isFastClick()) {
            return;
        }
        if (tag != null) {
            listener.onTagClick(ivaView, tag, tag.getId(), item.getId(), null, tipTitle, ivaView.mIvaType, -1);
        }
    }
}
