/*
 * Forwards a view click to the listener's onTagClick with the tag, its id, the source item's id,
 * the stored link and the view's mIvaType. The call is dropped when AnimationHelper.isFastClick()
 * returns true or the tag is null.
 */
package cn.com.zalrivik.venvy.widget;

import android.view.View;
import android.view.View.OnClickListener;

import cn.com.zalrivik.venvy.listener.OnTagClickListener;
import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.parser.AnimationHelper;

final class GuardedTagClickListenerAlt implements OnClickListener {
    final IvaView view;
    private final AdItem tag;
    private final OnTagClickListener listener;
    private final TagItem source;
    private final String link;

    GuardedTagClickListenerAlt(IvaView view, AdItem tag, OnTagClickListener listener, TagItem source, String link) {
        this.view = view;
        this.tag = tag;
        this.listener = listener;
        this.source = source;
        this.link = link;
    }

    /**
     * Source has no null check of its own and must be set, since source.getId() runs whenever the
     * tag is present. The View argument is ignored.
     */
    public final void onClick(View v) {
        if (!AnimationHelper.isFastClick()) {
            if (this.tag != null) {
                this.listener.onTagClick(this.view, this.tag, this.tag.getId(), this.source.getId(), null, this.link, this.view.mIvaType, -1);
            }

        }
    }
}
