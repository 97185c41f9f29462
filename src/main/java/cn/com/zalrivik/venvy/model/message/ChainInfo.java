/*
 * Carries pushed vote options for one tag and dg, tagged with the page key. The options list is
 * stored as given. VoteInfo.updateOptions, which takes such a list, copies counts by index, so the
 * pushed order must match the dg's own options.
 */
package cn.com.zalrivik.venvy.model.message;

import cn.com.zalrivik.venvy.model.tag.VoteOption;

import java.util.List;

/**
 * Live vote counts pushed for a dg; the page key is the video the push came for.
 */
public final class ChainInfo {
    private String tagId;
    private String dgId;
    private List<VoteOption> questionOptions;
    private String pageKey;

    public final void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public final void setDgId(String dgId) {
        this.dgId = dgId;
    }

    public final String getDgId() {
        return dgId;
    }

    public final void setQuestionOptions(List<VoteOption> questionOptions) {
        this.questionOptions = questionOptions;
    }

    /**
     * Null until setQuestionOptions is called.
     */
    public final List<VoteOption> getVoteOptions() {
        return questionOptions;
    }

    public final void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public final String getPageKey() {
        return pageKey;
    }
}
