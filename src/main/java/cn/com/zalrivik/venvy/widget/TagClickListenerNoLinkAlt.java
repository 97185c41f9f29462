/*
 * Sends every click to onTagClick with the tag, its id, the source item's id and the view's
 * mIvaType. Null is passed where the link-carrying listeners pass their link.
 */
package cn.com.zalrivik.venvy.widget;

import android.view.View;
import android.view.View.OnClickListener;

import cn.com.zalrivik.venvy.listener.OnTagClickListener;
import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.model.tag.TagItem;

final class TagClickListenerNoLinkAlt implements OnClickListener {
    final IvaView view;
    private final OnTagClickListener listener;
    private final AdItem tag;
    private final TagItem source;

    TagClickListenerNoLinkAlt(IvaView view, OnTagClickListener listener, AdItem tag, TagItem source) {
        this.view = view;
        this.listener = listener;
        this.tag = tag;
        this.source = source;
    }

    /**
     * Nothing is checked first, so a null tag or source fails as soon as its id is read here.
     */
    public final void onClick(View v) {
        this.listener.onTagClick(this.view, this.tag, this.tag.getId(), this.source.getId(), null, null, this.view.mIvaType, -1);
    }
}
