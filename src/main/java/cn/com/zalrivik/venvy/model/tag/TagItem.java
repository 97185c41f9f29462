/*
 * Holds one tag as parsed: ids and texts as strings, a few ints, the dg it opens, show and click
 * monitors, its dots and its look. Values are stored as given, and many getters rename their
 * field: getTipStyle returns effect, getIndex returns cardIndex, getIvaLink returns showMonitors
 * and getIconInfo returns icon.
 */
package cn.com.zalrivik.venvy.model.tag;

import cn.com.zalrivik.venvy.model.ad.AdItem;

import java.util.List;

/**
 * One tag of a video: where and when it shows, its look, and its dg.
 */
public final class TagItem {
    private String id;
    private String title;
    private String v;
    private String user;
    private String cat;
    private String effect;
    /**
     * Stored apart from dg; nothing here checks that it equals the dg's own id.
     */
    private String dgId;
    private String version;
    private String modified;
    private String created;
    private String size;
    private String color;
    private String isPassed;
    private String hidden;
    private String auditStatus;
    /**
     * Held as text, and getIndex returns it unparsed, so null or non-numeric values reach the
     * caller.
     */
    private String cardIndex;
    private int platform;
    /**
     * Backs both getShowMode and getDisplayMode, so the two always return the same value; 0 when
     * setAutoHidden was never called.
     */
    private int autoHidden;
    private AppInfo app;
    /**
     * Held by reference; getAdItem returns this same object, so changes made through it show in
     * this tag.
     */
    private AdItem dg;
    private IvaLink showMonitors;
    private ClickMonitors clickMonitors;
    /**
     * The list as given; each IvaSize in it needs parseTime before getStartTime gives a value.
     */
    private List<IvaSize> dots;
    /**
     * A single IvaSize kept apart from dots.
     */
    private IvaSize dotUser;
    private CardPicture cardPic;
    private TagIcon icon;
    private int cloudType;
    /**
     * Starts false and changes only through setShown.
     */
    private boolean shown;

    public final void setId(String id) {
        this.id = id;
    }

    public final String getId() {
        return id;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setV(String v) {
        this.v = v;
    }

    public final void setUser(String user) {
        this.user = user;
    }

    public final void setCat(String cat) {
        this.cat = cat;
    }

    public final void setEffect(String effect) {
        this.effect = effect;
    }

    public final String getTipStyle() {
        return effect;
    }

    public final void setDgId(String dgId) {
        this.dgId = dgId;
    }

    public final String getDgId() {
        return dgId;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final void setModified(String modified) {
        this.modified = modified;
    }

    public final void setCreated(String created) {
        this.created = created;
    }

    public final void setSize(String size) {
        this.size = size;
    }

    public final void setColor(String color) {
        this.color = color;
    }

    /**
     * Returns the color text as set, without the normalizing that ThemeColor.setColor applies to
     * the theme colour.
     */
    public final String getColor() {
        return color;
    }

    public final void setIsPassed(String isPassed) {
        this.isPassed = isPassed;
    }

    public final void setHidden(String hidden) {
        this.hidden = hidden;
    }

    public final void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public final void setCardIndex(String cardIndex) {
        this.cardIndex = cardIndex;
    }

    public final String getIndex() {
        return cardIndex;
    }

    public final void setPlatform(int platform) {
        this.platform = platform;
    }

    public final void setAutoHidden(int autoHidden) {
        this.autoHidden = autoHidden;
    }

    public final int getShowMode() {
        return autoHidden;
    }

    public final void setApp(AppInfo app) {
        this.app = app;
    }

    public final void setDg(AdItem dg) {
        this.dg = dg;
    }

    public final AdItem getAdItem() {
        return dg;
    }

    public final void setShowMonitors(IvaLink showMonitors) {
        this.showMonitors = showMonitors;
    }

    public final IvaLink getIvaLink() {
        return showMonitors;
    }

    public final void setClickMonitors(ClickMonitors clickMonitors) {
        this.clickMonitors = clickMonitors;
    }

    public final void setDots(List<IvaSize> dots) {
        this.dots = dots;
    }

    public final List<IvaSize> getDots() {
        return dots;
    }

    public final void setDotUser(IvaSize dotUser) {
        this.dotUser = dotUser;
    }

    /**
     * Returns dotUser, an IvaSize, not the size string stored by setSize.
     */
    public final IvaSize getSize() {
        return dotUser;
    }

    public final void setCardPic(CardPicture cardPic) {
        this.cardPic = cardPic;
    }

    public final void setIcon(TagIcon icon) {
        this.icon = icon;
    }

    public final TagIcon getIconInfo() {
        return icon;
    }

    /**
     * Reads the same field as getShowMode.
     */
    public final int getDisplayMode() {
        return autoHidden;
    }

    public final int getCloudType() {
        return cloudType;
    }

    public final void setShown(boolean shown) {
        this.shown = shown;
    }

    public final boolean isShown() {
        return shown;
    }
}
