/*
 * Stores the goods texts of a dg; price and status are kept as strings, and nothing is parsed or
 * checked.
 */
package cn.com.zalrivik.venvy.model.ad;

/**
 * The goods of a dg; the origin link backs up the parsed one.
 */
public final class GoodsInfo {
    private String price;
    private String originUrl;
    private String parsedUrl;
    private String status;

    public final void setPrice(String price) {
        this.price = price;
    }

    public final void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    /**
     * Returns originUrl, whereas getLinkUrl returns parsedUrl; either may be null independently of
     * the other.
     */
    public final String getBackupLinkUrl() {
        return originUrl;
    }

    public final void setParsedUrl(String parsedUrl) {
        this.parsedUrl = parsedUrl;
    }

    /**
     * Null until setParsedUrl runs.
     */
    public final String getLinkUrl() {
        return parsedUrl;
    }

    public final void setStatus(String status) {
        this.status = status;
    }
}
