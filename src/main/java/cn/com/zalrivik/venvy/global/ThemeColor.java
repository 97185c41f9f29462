package cn.com.zalrivik.venvy.global;

import android.text.TextUtils;

/**
 * The theme colour that likes, masks and buttons are painted with; the config can change it.
 */
public final class ThemeColor {
    private static volatile String color = "#FF4081";

    private ThemeColor() {
    }

    /**
     * A "#RRGGBB" text for Color.parseColor; a default until the config gives one.
     */
    public static String getColor() {
        return color;
    }

    /**
     * An empty colour keeps the current one.
     */
    public static void setColor(String themeColor) {
        if (!TextUtils.isEmpty(themeColor)) {
            color = themeColor;
        }
    }
}
