package cn.com.zalrivik.venvy.parser;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept per window in a preferences file named by the window's key: likes, collected cards,
 * vote choices and reset times.
 */
public final class PrefsHelper {
    private PrefsHelper() {
    }

    /**
     * MODE_PRIVATE, so only this app reads the file.
     */
    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String file, String key) {
        // false when nothing is kept.
        return prefs(context, file).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        // commit writes before returning, so the value is stored when the call ends.
        prefs(context, file).edit().putBoolean(key, value).commit();
    }

    /**
     * 0 when nothing is kept.
     */
    public static long getLong(Context context, String file, String key) {
        return prefs(context, file).getLong(key, 0L);
    }

    public static void putLong(Context context, String file, String key, long value) {
        prefs(context, file).edit().putLong(key, value).commit();
    }

    /**
     * The index of the option voted for, read back with getInt(key, 0).
     */
    public static void saveVote(Context context, String file, String key, int index) {
        prefs(context, file).edit().putInt(key, index).commit();
    }

    public static void clear(Context context, String file) {
        // Drops everything in that window's file at once: likes, cards, votes and reset times.
        prefs(context, file).edit().clear().commit();
    }
}
