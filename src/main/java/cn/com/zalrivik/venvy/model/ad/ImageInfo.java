/*
 * Keeps a red-packet picture's url with two ids, imageId and id, stored separately and never
 * compared.
 */
package cn.com.zalrivik.venvy.model.ad;

/**
 * A red-packet picture.
 */
public final class ImageInfo {
    private String imageId;
    private String url;
    private String id;

    public final void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the url text as set, or null.
     */
    public final String getUrl() {
        return url;
    }

    public final void setId(String id) {
        this.id = id;
    }
}
