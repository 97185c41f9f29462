/*
 * Forwards a tap on the styled tip of a type 2 tag to the OnTagClickListener. Taps that
 * AnimationHelper.isFastClick flags are ignored, and so are taps when there is no AdItem. The type
 * sent is read from the IvaView at click time.
 */
package cn.com.zalrivik.venvy.widget;

import android.view.View;

import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.listener.OnTagClickListener;
import cn.com.zalrivik.venvy.parser.AnimationHelper;

final class TipClickListener implements View.OnClickListener {

    private final AdItem tag;
    private final OnTagClickListener listener;
    private final TagItem item;
    /**
     * IvaView fills this with the tip's icon URL.
     */
    private final String tipTitle;

    final IvaView ivaView;

    TipClickListener(IvaView ivaView, AdItem tag, OnTagClickListener listener, TagItem item, String tipTitle) {
        this.ivaView = ivaView;
        this.tag = tag;
        this.listener = listener;
        this.item = item;
        this.tipTitle = tipTitle;
    }

    @Override
    public void onClick(View v) {
        if (AnimationHelper.isFastClick()) {
            return;
        }
        if (tag != null) {
            listener.onTagClick(ivaView, tag, tag.getId(), item.getId(), null, tipTitle, ivaView.mIvaType, -1);
        }
    }
}
