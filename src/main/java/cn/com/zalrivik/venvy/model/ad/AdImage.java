/*
 * Keeps a picture's url and id together with an AdMasterTracker and a MiaozhenTracker. Each field
 * is set on its own, either tracker may stay null, and nothing is checked or copied.
 */
package cn.com.zalrivik.venvy.model.ad;

import cn.com.zalrivik.venvy.model.tag.AdMasterTracker;
import cn.com.zalrivik.venvy.model.tag.MiaozhenTracker;

/**
 * A picture with its two optional trackers.
 */
public final class AdImage {
    private String url;
    private String id;
    private AdMasterTracker adMaster;
    private MiaozhenTracker miaozhen;

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setAdMaster(AdMasterTracker adMaster) {
        this.adMaster = adMaster;
    }

    /**
     * Returns the AdMasterTracker under a neutral name; null when setAdMaster was never called.
     */
    public final AdMasterTracker getPrimaryTracker() {
        return adMaster;
    }

    public final void setMiaozhen(MiaozhenTracker miaozhen) {
        this.miaozhen = miaozhen;
    }

    /**
     * Returns the MiaozhenTracker; null until setMiaozhen is called.
     */
    public final MiaozhenTracker getSecondaryTracker() {
        return miaozhen;
    }
}
