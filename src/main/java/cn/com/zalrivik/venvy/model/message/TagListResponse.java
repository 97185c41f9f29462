/*
 * Pairs a type string with a ChainInfo in questionSet; nothing here checks the type against the
 * payload.
 */
package cn.com.zalrivik.venvy.model.message;

/**
 * A pushed vote-count message.
 */
public final class TagListResponse {
    private String type;
    private ChainInfo questionSet;

    public final void setType(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }

    public final void setQuestionSet(ChainInfo questionSet) {
        this.questionSet = questionSet;
    }

    /**
     * Returns questionSet; null when it was never set.
     */
    public final ChainInfo getQuestionSet() {
        return questionSet;
    }
}
