/*
 * Holds a dg's red packet or coupon, filled field by field through setters and read through
 * getters that rename several fields. getShortDescription returns conclusion, getDescription
 * returns content, getHeadline returns topText and getBonusText returns wordAfterApplying, so
 * tracing the data needs the field name, not the getter name.
 */
package cn.com.zalrivik.venvy.model.ad;

import java.util.List;

/**
 * The red packet or coupon of a dg.
 */
public final class RedPacketInfo {
    private String buttonText;
    private String category;
    private String conclusion;
    private String content;
    private String topText;
    private String token;
    private String wordAfterApplying;
    /**
     * enable and forever default to false when their setters are never called.
     */
    private boolean enable;
    private boolean forever;
    /**
     * Holds ImageInfo entries, which, unlike the AdImage pictures of a dg, carry no trackers.
     */
    private List<ImageInfo> pics;
    private String price;

    public final void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public final String getButtonText() {
        return buttonText;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public final String getShortDescription() {
        return conclusion;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getDescription() {
        return content;
    }

    public final void setTopText(String topText) {
        this.topText = topText;
    }

    public final String getHeadline() {
        return topText;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setWordAfterApplying(String wordAfterApplying) {
        this.wordAfterApplying = wordAfterApplying;
    }

    public final String getBonusText() {
        return wordAfterApplying;
    }

    public final void setEnable(boolean enable) {
        this.enable = enable;
    }

    public final void setForever(boolean forever) {
        this.forever = forever;
    }

    public final void setPics(List<ImageInfo> pics) {
        this.pics = pics;
    }

    /**
     * Returns the list itself, not a copy; null until setPics runs.
     */
    public final List<ImageInfo> getImages() {
        return pics;
    }

    public final String getPrice() {
        return price;
    }
}
