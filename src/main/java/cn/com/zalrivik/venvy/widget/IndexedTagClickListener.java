/*
 * Reports a view click through OnTagClickListener.onTagClick together with a fixed position index
 * given at construction.
 */
package cn.com.zalrivik.venvy.widget;

import android.view.View;

import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.listener.OnTagClickListener;

final class IndexedTagClickListener implements View.OnClickListener {
    final IvaView widget;
    
    private final OnTagClickListener listener;
    private final AdItem tag;
    private final TagItem style;
    private final int index;

    IndexedTagClickListener(IvaView widget, OnTagClickListener listener, AdItem tag, TagItem style, int index) {
        this.widget = widget;
        this.listener = listener;
        this.tag = tag;
        this.style = style;
        this.index = index;
    }

    public final void onClick(View v) {
        // Unlike the text listeners, the text slot is null and index is passed in place of -1; tag
        // and style must be non-null for their getId calls.
        listener.onTagClick(widget, tag, tag.getId(), style.getId(), null, null, widget.mIvaType, index);
    }
}
