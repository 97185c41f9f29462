/*
 * Holds one monitor url exactly as set, with no format check; it has the same shape as
 * AdMasterTracker.
 */
package cn.com.zalrivik.venvy.model.tag;

/**
 * A monitor link.
 */
public final class MiaozhenTracker {
    private String url;

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }
}
