/*
 * Stores a dg's card content exactly as given, with getters named for their use: getDescription
 * returns desc, getLinkUrl returns btnUrl, getButtonText returns btnTitle and getImages returns
 * pics.
 */
package cn.com.zalrivik.venvy.model.ad;

import java.util.List;

/**
 * The cards of a dg: text, a button with its link, and the card pictures.
 */
public final class BubbleResult {
    private String desc;
    private String btnUrl;
    private String btnTitle;
    private List<AdImage> pics;

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final String getDescription() {
        return desc;
    }

    public final void setBtnUrl(String btnUrl) {
        this.btnUrl = btnUrl;
    }

    public final String getLinkUrl() {
        return btnUrl;
    }

    public final void setBtnTitle(String btnTitle) {
        this.btnTitle = btnTitle;
    }

    public final String getButtonText() {
        return btnTitle;
    }

    public final void setPics(List<AdImage> pics) {
        this.pics = pics;
    }

    /**
     * Returns the list itself, null until setPics is called; its AdImage entries can carry
     * trackers.
     */
    public final List<AdImage> getImages() {
        return pics;
    }
}
