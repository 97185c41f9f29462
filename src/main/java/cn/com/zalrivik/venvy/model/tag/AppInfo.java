/*
 * Holds a tag's app as five text fields set one by one. Its cat is a String, unlike the int cat of
 * AdItem, so the two do not share values directly.
 */
package cn.com.zalrivik.venvy.model.tag;

/**
 * The app a tag belongs to.
 */
public final class AppInfo {
    private String id;
    private String project;
    private String bundleId;
    private String name;
    private String cat;

    public final void setId(String id) {
        this.id = id;
    }

    public final void setProject(String project) {
        this.project = project;
    }

    public final void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setCat(String cat) {
        this.cat = cat;
    }
}
