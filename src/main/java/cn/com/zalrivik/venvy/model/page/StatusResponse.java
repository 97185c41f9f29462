/*
 * Wraps a chat page reply: a status kept as text, unlike the int status of the other replies, and
 * a PagedList that getData returns.
 */
package cn.com.zalrivik.venvy.model.page;

/**
 * Reply of the chat page request.
 */
public final class StatusResponse {
    private String status;
    private PagedList pagedList;

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setPagedList(PagedList pagedList) {
        this.pagedList = pagedList;
    }

    public final PagedList getData() {
        return pagedList;
    }
}
