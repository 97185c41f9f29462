package cn.com.zalrivik.venvy.model.tag;

import java.util.List;

/**
 * The vote of a dg.
 */
public final class VoteInfo {
    private String style;
    private ValidDateRange validDate;
    private List<VoteOption> options;

    public final void setStyle(String style) {
        this.style = style;
    }

    public final void setValidDate(ValidDateRange validDate) {
        this.validDate = validDate;
    }

    /**
     * The period is the valid-date range.
     */
    public final ValidDateRange getPeriod() {
        return validDate;
    }

    public final void setOptions(List<VoteOption> options) {
        this.options = options;
    }

    public final List<VoteOption> getOptions() {
        return options;
    }

    /**
     * Takes the counts of the live options, which come in the same order as its own.
     */
    public final void updateOptions(List<VoteOption> live) {
        // Stops at the shorter list, so extra options on either side keep their counts; an empty
        // live list changes nothing.
        for (int i = 0; i < live.size() && i < options.size(); i++) {
            options.get(i).setCount(live.get(i).getCount());
        }
    }
}
