package cn.com.zalrivik.venvy.model.tag;

/**
 * The dates a vote is open, as ISO text.
 */
public final class ValidDateRange {
    private String startDate;
    private String endDate;

    public final void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public final void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * The end time is the end date, still ISO text to be parsed.
     */
    public final String getEndTime() {
        return endDate;
    }
}
