/*
 * Wraps the reply to a posted chat bubble as an int status and a PagedItem; getBubbleData returns
 * the PagedItem, which is null until setItem runs.
 */
package cn.com.zalrivik.venvy.model.page.item;

import cn.com.zalrivik.venvy.model.page.PagedItem;

/**
 * Reply of a posted chat bubble.
 */
public final class ItemResponse {
    private int status;
    private PagedItem item;

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setItem(PagedItem item) {
        this.item = item;
    }

    public final PagedItem getBubbleData() {
        return item;
    }
}
