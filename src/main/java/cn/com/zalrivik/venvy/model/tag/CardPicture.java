/*
 * Stores a card picture's url, id and type, all as strings set one by one with no checks.
 */
package cn.com.zalrivik.venvy.model.tag;

/**
 * The card picture of a tag.
 */
public final class CardPicture {
    private String url;
    private String id;
    private String type;

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
