package cn.com.zalrivik.venvy.model.ad;

/**
 * The user of a dg.
 */
public final class UserInfo {
    private String id;

    public final void setId(String id) {
        this.id = id;
    }
}
