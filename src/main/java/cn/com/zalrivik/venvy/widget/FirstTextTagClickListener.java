/*
 * Passes every view click to OnTagClickListener.onTagClick with the stored tag, style id and text,
 * without a fast-click check.
 */
package cn.com.zalrivik.venvy.widget;

import android.view.View;

import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.listener.OnTagClickListener;

final class FirstTextTagClickListener implements View.OnClickListener {
    final IvaView widget;
    
    private final OnTagClickListener listener;
    private final AdItem tag;
    private final TagItem style;
    private final String text;

    /**
     * Takes the listener before the tag, the reverse of the FastTagAction constructors, so
     * arguments must be passed in this order.
     */
    FirstTextTagClickListener(IvaView widget, OnTagClickListener listener, AdItem tag, TagItem style, String text) {
        this.widget = widget;
        this.listener = listener;
        this.tag = tag;
        this.style = style;
        this.text = text;
    }

    public final void onClick(View v) {
        // tag and style must be non-null, since getId is called on both; the link is null and the
        // index is -1.
        listener.onTagClick(widget, tag, tag.getId(), style.getId(), null, text, widget.mIvaType, -1);
    }
}
