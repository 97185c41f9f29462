package cn.com.zalrivik.venvy.model.tag;

/**
 * The show monitors of a tag: one link requested at the start, one at the end.
 */
public final class IvaLink {
    private AdMasterTracker adMaster;
    private MiaozhenTracker miaozhen;

    public final void setAdMaster(AdMasterTracker adMaster) {
        this.adMaster = adMaster;
    }

    public final AdMasterTracker getStartLink() {
        return adMaster;
    }

    public final void setMiaozhen(MiaozhenTracker miaozhen) {
        this.miaozhen = miaozhen;
    }

    public final MiaozhenTracker getEndLink() {
        return miaozhen;
    }
}
