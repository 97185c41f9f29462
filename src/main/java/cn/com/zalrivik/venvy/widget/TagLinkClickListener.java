/*
 * Reports a click on an AdItem through OnTagClickListener.onTagClick, choosing the arguments from
 * the URL of the tag's first LinkInfo.
 */
package cn.com.zalrivik.venvy.widget;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.model.ad.LinkInfo;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.listener.OnTagClickListener;

import java.util.List;
import java.util.Locale;

final class TagLinkClickListener implements View.OnClickListener {
    final IvaView widget;
    
    private final AdItem tag;
    private final OnTagClickListener listener;
    private final TagItem style;

    TagLinkClickListener(IvaView ivaView, AdItem tag, OnTagClickListener listener, TagItem style) {
        this.widget = ivaView;
        this.tag = tag;
        this.listener = listener;
        this.style = style;
    }

    public final void onClick(View v) {
        List<LinkInfo> links = tag.getLinks();
        // Only the first link is consulted; with no links the plain tag id is reported and the
        // link slot is null.
        if (links.size() > 0) {
            String linkUrl = links.get(0).getUrl();
            String scheme = null;
            try {
                // A null URL or one with no scheme throws here, and the catch leaves scheme null;
                // for example a bare path such as page/42 has no scheme.
                scheme = Uri.parse(linkUrl).getScheme().toLowerCase(Locale.getDefault());
            } catch (Exception ignored) {
            }
            // A URL whose scheme parses, such as one starting with http, goes in the link slot
            // next to the real tag id.
            if (!TextUtils.isEmpty(linkUrl) && !TextUtils.isEmpty(scheme)) {
                listener.onTagClick(widget, tag, tag.getId(), style.getId(), linkUrl, null, widget.mIvaType, -1);
            } else {
                // a link without a scheme is passed in place of the tag id
                listener.onTagClick(widget, tag, linkUrl, style.getId(), null, null, widget.mIvaType, -1);
            }
        } else {
            listener.onTagClick(widget, tag, tag.getId(), style.getId(), null, null, widget.mIvaType, -1);
        }
    }
}
