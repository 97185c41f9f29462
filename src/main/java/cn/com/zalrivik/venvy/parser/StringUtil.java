package cn.com.zalrivik.venvy.parser;

import android.content.Context;

import org.json.JSONObject;

import java.util.Date;
import java.util.Map;

/**
 * Time and text helpers: the signed requests' times and fields, and the server's colours.
 */
public final class StringUtil {
    /** SharedPreferences file and key of the server-minus-device clock offset, in ms. */
    public static final String PREFS_FILE = "venvyvideo++";
    public static final String TIME_DIFFERENCE = "time_difference";

    private StringUtil() {
    }

    public static long currentTime() {
        // Device clock. Adding getTimeDifference gives the server's time.
        return System.currentTimeMillis();
    }

    /**
     * The server-minus-device clock offset in ms, 0 while it is unknown.
     */
    public static long getTimeDifference(Context context) {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getLong(TIME_DIFFERENCE, 0L);
    }

    /**
     * JSON object text of the map in its iteration order, e.g. {"utctime":"…","video":"…"}: the
     * text a request's token signs.
     */
    public static String mapToJson(Map<String, String> map) {
        return new JSONObject(map).toString();
    }

    /**
     * Whole seconds from one date to the other.
     */
    public static int secondsBetween(Date from, Date to) {
        // Truncates toward zero: 1999 ms gives 1 and -1999 ms gives -1. A to before from gives a
        // negative count.
        return (int) ((to.getTime() - from.getTime()) / 1000);
    }

    /**
     * A colour from the server as text Color.parseColor takes: "0x" becomes "#", and a missing
     * "#" is added.
     */
    public static String normalize(String color) {
        // A null colour throws NullPointerException here.
        String text = color.trim();
        if (text.startsWith("0x") || text.startsWith("0X")) {
            text = text.substring(2);
        }
        // "0xFF0000" and "FF0000" both become "#FF0000"; "#FF0000" is kept as is.
        return text.startsWith("#") ? text : "#" + text;
    }
}
