package cn.com.zalrivik.venvy.model.tag;

/**
 * The file config of a dg: its code is the coupon or share code.
 */
public final class FileConfig {
    private String code;
    private String dgId;
    private String fileName;
    /**
     * A primitive, so it stays false unless setEnabled(true) is called.
     */
    private boolean enabled;

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getCode() {
        return code;
    }

    public final void setDgId(String dgId) {
        this.dgId = dgId;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
