/*
 * On onAdClick, forwards the tag, its id, the source item's id, the stored link and the view's
 * mIvaType to the listener's onTagClick. Nothing happens when AnimationHelper.isFastClick()
 * returns true or the tag is null.
 */
package cn.com.zalrivik.venvy.widget;

import cn.com.zalrivik.venvy.listener.AdClickCallback;
import cn.com.zalrivik.venvy.listener.OnTagClickListener;
import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.parser.AnimationHelper;

final class TagClickTaskWithLinkAlt2 implements AdClickCallback {
    final IvaView view;
    private final AdItem tag;
    private final OnTagClickListener listener;
    private final TagItem source;
    private final String link;

    TagClickTaskWithLinkAlt2(IvaView view, AdItem tag, OnTagClickListener listener, TagItem source, String link) {
        this.view = view;
        this.tag = tag;
        this.listener = listener;
        this.source = source;
        this.link = link;
    }

    @Override
    public final void onAdClick() {
        // The tag is the only value tested for null. Source must be non-null, because getId() is
        // called on it once the tag is present.
        if (!AnimationHelper.isFastClick()) {
            if (this.tag != null) {
                this.listener.onTagClick(this.view, this.tag, this.tag.getId(), this.source.getId(), null, this.link, this.view.mIvaType, -1);
            }

        }
    }
}
