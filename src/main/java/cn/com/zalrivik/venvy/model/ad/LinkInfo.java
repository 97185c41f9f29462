/*
 * Stores a link's name, url, id and click value, all as text; only the url has a getter here.
 */
package cn.com.zalrivik.venvy.model.ad;

/**
 * A link of a dg.
 */
public final class LinkInfo {
    private String name;
    private String url;
    private String id;
    private String click;

    public final void setName(String name) {
        this.name = name;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns url as set; null when setUrl was never called.
     */
    public final String getUrl() {
        return url;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setClick(String click) {
        this.click = click;
    }
}
