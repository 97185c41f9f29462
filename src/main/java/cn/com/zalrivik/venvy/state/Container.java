/*
 * Holds one mutable Settings reference, which stays null until setSettings stores one, and no copy
 * is made.
 */
package cn.com.zalrivik.venvy.state;

public final class Container {
    private Settings settings;

    public final Settings getSettings() {
        return settings;
    }

    public final void setSettings(Settings settings) {
        this.settings = settings;
    }

}
