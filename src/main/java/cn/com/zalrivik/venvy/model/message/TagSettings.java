/*
 * Pairs a type string with one TagItem; getTag hands out the same object, so edits through it
 * change this message's tag.
 */
package cn.com.zalrivik.venvy.model.message;

import cn.com.zalrivik.venvy.model.tag.TagItem;

/**
 * A pushed tag message.
 */
public final class TagSettings {
    private String type;
    private TagItem tag;

    public final void setType(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }

    public final void setTag(TagItem tag) {
        this.tag = tag;
    }

    public final TagItem getTag() {
        return tag;
    }
}
