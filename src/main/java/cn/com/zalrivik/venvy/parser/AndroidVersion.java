/*
 * Tells whether the running device's API level is at least the one given.
 */
package cn.com.zalrivik.venvy.parser;

import android.os.Build;

public final class AndroidVersion {
    private AndroidVersion() {
    }

    public static boolean isAtLeast(int api) {
        return Build.VERSION.SDK_INT >= api;
    }
}
