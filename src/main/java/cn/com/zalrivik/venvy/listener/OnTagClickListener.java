package cn.com.zalrivik.venvy.listener;

import android.view.View;

import cn.com.zalrivik.venvy.model.ad.AdItem;

/**
 * Told when a tag view is tapped: the view, its dg with the dg and tag ids, the link to open (null
 * when the tag opens its window), the tag's icon, the dg type, and the card index (-1 for none).
 */
public interface OnTagClickListener {
    /**
     * cardIndex is -1 when no card is meant, so check it before indexing a card list.
     */
    void onTagClick(View tagView, AdItem adItem, String dgId, String tagId, String linkUrl, String iconUrl, int ivaType, int cardIndex);
}
