/*
 * Wraps a dg detail reply as an int status and an AdItem; getTag returns that AdItem, not a
 * TagItem.
 */
package cn.com.zalrivik.venvy.model.ad;

/**
 * Reply of the dg detail request.
 */
public final class TagDetailResponse {
    private int status;
    private AdItem adItem;

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setAdItem(AdItem adItem) {
        this.adItem = adItem;
    }

    public final AdItem getTag() {
        return adItem;
    }
}
