package cn.com.zalrivik.venvy.model.tag;

/**
 * The show monitors of a tag: the AdMaster and Miaozhen links requested when it shows.
 */
public final class IvaLink {
    /**
     * Either tracker may be null, so check each before requesting its URL.
     */
    private AdMasterTracker adMaster;
    private MiaozhenTracker miaozhen;

    public final void setAdMaster(AdMasterTracker adMaster) {
        this.adMaster = adMaster;
    }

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
