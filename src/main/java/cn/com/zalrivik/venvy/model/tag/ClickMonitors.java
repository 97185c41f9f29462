/*
 * Pairs an AdMasterTracker and a MiaozhenTracker, each optional on its own; it has the same two
 * fields as IvaLink, which holds the show monitors.
 */
package cn.com.zalrivik.venvy.model.tag;

/**
 * The click monitors of a tag or dg.
 */
public final class ClickMonitors {
    private AdMasterTracker adMaster;
    private MiaozhenTracker miaozhen;

    public final void setAdMaster(AdMasterTracker adMaster) {
        this.adMaster = adMaster;
    }

    /**
     * Null when setAdMaster was never called.
     */
    public final AdMasterTracker getAdMaster() {
        return adMaster;
    }

    public final void setMiaozhen(MiaozhenTracker miaozhen) {
        this.miaozhen = miaozhen;
    }

    public final MiaozhenTracker getMiaozhen() {
        return miaozhen;
    }
}
