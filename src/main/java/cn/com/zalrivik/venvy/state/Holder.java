/*
 * Holds an int status, default 0, and a Container layer that stays null until setLayer is called.
 */
package cn.com.zalrivik.venvy.state;

public final class Holder {
    private int status;
    private Container layer;

    public final void setStatus(int status) {
        this.status = status;
    }

    public final Container getLayer() {
        return layer;
    }

    public final void setLayer(Container layer) {
        this.layer = layer;
    }

}
