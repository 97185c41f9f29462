/*
 * Handles a view click by calling OnTagClickListener.onTagClick once for the stored AdItem and
 * text, unless AnimationHelper.isFastClick() returns true or the tag is null.
 */
package cn.com.zalrivik.venvy.widget;

import android.view.View;

import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.listener.OnTagClickListener;
import cn.com.zalrivik.venvy.parser.AnimationHelper;

final class FastTagClickListener implements View.OnClickListener {
    final IvaView widget;
    
    private final AdItem tag;
    private final OnTagClickListener listener;
    private final TagItem style;
    private final String text;

    FastTagClickListener(IvaView widget, AdItem tag, OnTagClickListener listener, TagItem style, String text) {
        this.widget = widget;
        this.tag = tag;
        this.listener = listener;
        this.style = style;
        this.text = text;
    }

    public final void onClick(View v) {
        // Checked first, so a flagged click never reaches the tag or the listener.
        if (AnimationHelper.isFastClick()) {
            return;
        }
        if (tag != null) {
            // Arguments in order: the view, the tag, its id, the style id, a null link, the stored
            // text, the widget's mIvaType and -1 as the index.
            listener.onTagClick(widget, tag, tag.getId(), style.getId(), null, text, widget.mIvaType, -1);
        }
    }
}
