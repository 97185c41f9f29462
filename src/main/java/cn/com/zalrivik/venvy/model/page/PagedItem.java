/*
 * Stores one chat bubble as text fields plus an int image and a shown flag, kept exactly as set
 * with no parsing; only time, title, image and shown can be read back.
 */
package cn.com.zalrivik.venvy.model.page;

/**
 * One chat bubble: its time in ms, its text and its avatar.
 */
public final class PagedItem {
    private String time;
    private String title;
    private String v;
    private String id;
    private String version;
    private String modified;
    private String created;
    private String hidden;
    /**
     * Unlike the other fields this is an int; it is 0 when setImage was never called.
     */
    private int image;
    /**
     * Starts false and is changed only through setShown.
     */
    private boolean shown;

    public final void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the raw time text; an empty or non-numeric value reaches the caller unchanged, so
     * any conversion to ms must handle it.
     */
    public final String getTime() {
        return time;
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

    public final void setId(String id) {
        this.id = id;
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

    public final void setHidden(String hidden) {
        this.hidden = hidden;
    }

    public final void setImage(int image) {
        this.image = image;
    }

    public final int getImage() {
        return image;
    }

    public final void setShown(boolean shown) {
        this.shown = shown;
    }

    public final boolean isShown() {
        return shown;
    }
}
