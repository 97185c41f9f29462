package cn.com.zalrivik.venvy.global;

import android.text.TextUtils;

import cn.com.zalrivik.venvy.parser.StringUtil;

/**
 * The theme colour that likes, masks and buttons are painted with; the config can change it.
 */
public final class ThemeColor {
    /**
     * Volatile so a colour set on one thread is read by others without locking; the default stays
     * until a non-empty colour comes.
     */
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
     * An empty colour keeps the current one; a colour without "#" or with "0x" is made into one
     * Color.parseColor takes.
     */
    public static void setColor(String themeColor) {
        if (!TextUtils.isEmpty(themeColor)) {
            color = StringUtil.normalize(themeColor);
        }
    }
}
