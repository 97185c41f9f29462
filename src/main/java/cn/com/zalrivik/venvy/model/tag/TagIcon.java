/*
 * Holds a tag icon's id and url; getIconUrl returns the icon field, which holds the url text.
 */
package cn.com.zalrivik.venvy.model.tag;

/**
 * The icon of a tag.
 */
public final class TagIcon {
    private String iconId;
    private String icon;

    public final void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final String getIconUrl() {
        return icon;
    }
}
