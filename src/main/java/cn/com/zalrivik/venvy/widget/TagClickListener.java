/*
 * Forwards every click on its view to the listener's onTagClick with no guard in between. The call
 * carries the tag, its id, the source item's id, the stored link and the view's mIvaType.
 */
package cn.com.zalrivik.venvy.widget;

import android.view.View;

import cn.com.zalrivik.venvy.listener.OnTagClickListener;
import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.model.tag.TagItem;

final class TagClickListener implements android.view.View.OnClickListener {
    final IvaView view;
    private final OnTagClickListener listener;
    private final AdItem tag;
    private final TagItem source;
    private final String link;

    TagClickListener(IvaView view, OnTagClickListener listener, AdItem tag, TagItem source, String link) {
        this.view = view;
        this.listener = listener;
        this.tag = tag;
        this.source = source;
        this.link = link;
    }

    /**
     * Both tag and source must be non-null before any click arrives, because both ids are read on
     * each call.
     */
    public final void onClick(View v) {
        this.listener.onTagClick(this.view, this.tag, this.tag.getId(), this.source.getId(), null, this.link, this.view.mIvaType, -1);
    }
}
