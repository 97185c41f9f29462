/*
 * Mutable record of flags, ints and strings; each setter stores its argument as given, with no
 * range, format or null check, so zero, negative values and null strings are all kept. Until a
 * setter runs, every field holds its Java default of false, 0 or null, and no order of calls is
 * required. Getters return the stored value directly, and calling a setter again simply overwrites
 * the earlier value.
 */
package cn.com.zalrivik.venvy.state;

public final class Settings {
    private int mode;//模式

    private boolean visible;
    private boolean enabled;
    private int width; //宽
    private boolean loaded; //加载了

    public final boolean isLoaded() {
        return loaded;
    }

    public final void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    private boolean cached;

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setCached(boolean cached) {
        this.cached = cached;
    }

    /**
     * height is declared further down, but Java lets methods use any field of the class regardless
     * of declaration order.
     */
    public final void setHeight(int height) {
        this.height = height;
    }

    /**
     * Stores index as given; negative values are not rejected.
     */
    public final void setIndex(int index) {
        this.index = index;
    }

    private int height; //高

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    private int index;

    /**
     * Reads ready, which stays false until setReady(true) is called.
     */
    public final boolean isReady() {
        return ready;
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    private boolean locked; //锁定
    private String label; //标签

    /**
     * A null label is stored as is.
     */
    public final void setLabel(String label) {
        this.label = label;
    }

    private boolean ready; //准备好
    private int count; //计数

    /**
     * count is set wholesale; nothing here increments it.
     */
    public final void setCount(int count) {
        this.count = count;
    }

    private boolean active; //激活

    public final boolean isActive() {
        return active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Returns null until setUrl has stored a value.
     */
    public final String getUrl() {
        return url;
    }

    /**
     * The string is kept verbatim; nothing checks that it is a well-formed URL.
     */
    public final void setUrl(String url) {
        this.url = url;
    }

    private String url;

    private boolean toMyApp; //应用内打开链接
    private int skinSelect;
    private boolean autoplay;
    private boolean rightHand;
    private int jumpStep;
    private boolean bubble; //云泡泡
    private int tagFontSize;
    private boolean tagShow;
    private int tagDuration;
    private boolean tagTrack;
    private boolean windmill; //风车
    private String site;
    private int bigLogoPos;
    /**
     * Exposed through getThemeColor and setColor, whose names differ from this field's.
     */
    private String color; //主题色

    public final boolean isToMyApp() {
        return toMyApp;
    }

    public final void setToMyApp(boolean toMyApp) {
        this.toMyApp = toMyApp;
    }

    public final void setSkinSelect(int skinSelect) {
        this.skinSelect = skinSelect;
    }

    public final void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public final void setRightHand(boolean rightHand) {
        this.rightHand = rightHand;
    }

    public final void setJumpStep(int jumpStep) {
        this.jumpStep = jumpStep;
    }

    public final boolean isBubble() {
        return bubble;
    }

    public final void setBubble(boolean bubble) {
        this.bubble = bubble;
    }

    public final void setTagFontSize(int tagFontSize) {
        this.tagFontSize = tagFontSize;
    }

    public final void setTagShow(boolean tagShow) {
        this.tagShow = tagShow;
    }

    public final void setTagDuration(int tagDuration) {
        this.tagDuration = tagDuration;
    }

    public final void setTagTrack(boolean tagTrack) {
        this.tagTrack = tagTrack;
    }

    public final boolean isWindmill() {
        return windmill;
    }

    public final void setWindmill(boolean windmill) {
        this.windmill = windmill;
    }

    public final void setSite(String site) {
        this.site = site;
    }

    /**
     * Any int is accepted; no check ties it to a valid position.
     */
    public final void setBigLogoPos(int bigLogoPos) {
        this.bigLogoPos = bigLogoPos;
    }

    /**
     * The colour the config gives, e.g. "#FF4081"; null until setColor is called.
     */
    public final String getThemeColor() {
        return color;
    }

    /**
     * Any string, null included, is accepted and later returned unchanged by getThemeColor.
     */
    public final void setColor(String color) {
        this.color = color;
    }
}
