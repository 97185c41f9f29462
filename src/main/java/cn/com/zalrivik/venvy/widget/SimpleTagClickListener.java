/*
 * Reports a view click through OnTagClickListener.onTagClick with only the tag and style ids,
 * carrying no text, link or index.
 */
package cn.com.zalrivik.venvy.widget;

import android.view.View;

import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.listener.OnTagClickListener;

final class SimpleTagClickListener implements View.OnClickListener {
    final IvaView widget;
    
    private final OnTagClickListener listener;
    private final AdItem tag;
    private final TagItem style;

    SimpleTagClickListener(IvaView widget, OnTagClickListener listener, AdItem tag, TagItem style) {
        this.widget = widget;
        this.listener = listener;
        this.tag = tag;
        this.style = style;
    }

    public final void onClick(View v) {
        // Both the link and text slots are null and the index is -1; tag and style must be
        // non-null for their getId calls.
        listener.onTagClick(widget, tag, tag.getId(), style.getId(), null, null, widget.mIvaType, -1);
    }
}
