/*
 * Keeps one page of chat bubbles with its page number, size, total and time as text; getBubbles
 * returns the data list.
 */
package cn.com.zalrivik.venvy.model.page;

import java.util.List;

/**
 * A page of chat bubbles.
 */
public final class PagedList {
    private String pageNumber;
    private String pageSize;
    private String total;
    private String time;
    private List<PagedItem> data;

    public final void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public final void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public final void setTotal(String total) {
        this.total = total;
    }

    /**
     * Returns total as text, not a count, so a caller needing a number parses it and must handle
     * null.
     */
    public final String getTotal() {
        return total;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final void setData(List<PagedItem> data) {
        this.data = data;
    }

    /**
     * Returns the list itself; null until setData runs.
     */
    public final List<PagedItem> getBubbles() {
        return data;
    }
}
