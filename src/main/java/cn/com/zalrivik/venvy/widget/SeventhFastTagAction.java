/*
 * Turns an ad-click callback into one OnTagClickListener.onTagClick call for the stored AdItem,
 * skipping it when AnimationHelper.isFastClick() returns true or the tag is null.
 */
package cn.com.zalrivik.venvy.widget;

import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.listener.AdClickCallback;
import cn.com.zalrivik.venvy.listener.OnTagClickListener;
import cn.com.zalrivik.venvy.parser.AnimationHelper;

final class SeventhFastTagAction implements AdClickCallback {
    final IvaView widget;
    
    private final AdItem tag;
    private final OnTagClickListener listener;
    private final TagItem style;
    private final String text;

    SeventhFastTagAction(IvaView widget, AdItem tag, OnTagClickListener listener, TagItem style, String text) {
        this.widget = widget;
        this.tag = tag;
        this.listener = listener;
        this.style = style;
        this.text = text;
    }

    @Override
    public final void onAdClick() {
        if (AnimationHelper.isFastClick()) {
            return;
        }
        // A null tag ends the click silently; style gets no such check, so its getId call needs a
        // non-null style.
        if (tag != null) {
            // mIvaType is read from the widget at this moment.
            listener.onTagClick(widget, tag, tag.getId(), style.getId(), null, text, widget.mIvaType, -1);
        }
    }
}
