/*
 * Plain holder for a vote option's title, id and count. Each value is kept as text exactly as it
 * was set, with no parsing or checks, and any field never set reads back as null.
 */
package cn.com.zalrivik.venvy.model.tag;

/**
 * One option of a vote, with its count.
 */
public final class VoteOption {
    private String title;
    private String id;
    private String count;

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getId() {
        return id;
    }

    public final void setCount(String count) {
        this.count = count;
    }

    public final String getCount() {
        return count;
    }
}
